/*
 * Shows a product option as a clickable "name: value" row. bind stores the option, fills both
 * labels and sets a click that opens a ProductOptionChooser for the option in the activity's
 * bottom sheet. onProductOptionEvent rebinds the row when an event carries an equal option, so the
 * shown value stays current.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.helper.InsetViewTransformer;
import com.lantatia.tvshowtime.model.RestProductOption;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.product_option_selector_view)
public class ProductOptionSelectorView extends TZView {
	@EventBusGreenRobot
	EventBus bus;
	@ViewById
	TextView optionName;
	@ViewById
	TextView optionValue;
	private RestProductOption option;

	public ProductOptionSelectorView(Context context) {
		super(context);
	}

	public ProductOptionSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductOptionSelectorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProductOptionSelectorView bind(final RestProductOption opt) {
		this.option = opt;
		// For example, an option named Size shows as "Size: ".
		optionName.setText(String.format("%s: ", opt.getName()));
		// A null value clears the label instead of showing text.
		if (opt.getValue() != null)
			optionValue.setText(opt.getValue().toString());
		else
			optionValue.setText(null);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ProductOptionChooser chooser = ProductOptionChooser_.build(
						getContext()).bind(opt);
				activity.getBottomSheet().showWithSheetView(chooser,
						new InsetViewTransformer());
			}
		});
		return this;
	}

	@Subscribe
	public void onProductOptionEvent(ProductOptionEvent event) {
		RestProductOption opt = event.getOption();
		// Events without an option, or for a different option, are ignored; equality is whatever
		// RestProductOption.equals defines.
		if (opt == null)
			return;
		if (opt.equals(option))
			bind(opt);
	}

}
