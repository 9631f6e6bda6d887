/*
 * Shows one product option as a titled list of its values. bind writes the option name into title
 * and clears values. It then adds one ProductValueView per option value, each bound to both the
 * option and that value.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOptionValue;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_product_option_chooser)
public class ProductOptionChooser extends TZView {
	@ViewById
	TextView title;
	@ViewById
	LinearLayout values;

	public ProductOptionChooser(Context context) {
		super(context);
	}

	public ProductOptionChooser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductOptionChooser(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProductOptionChooser bind(RestProductOption option) {
		title.setText(option.getName());
		// Clearing first lets the same chooser be rebound without keeping rows from an earlier
		// option.
		values.removeAllViews();
		for (RestProductOptionValue value : option.getValues()) {
			ProductValueView view = ProductValueView_.build(getContext()).bind(
			        option, value);
			values.addView(view);
		}
		return this;
	}

}
