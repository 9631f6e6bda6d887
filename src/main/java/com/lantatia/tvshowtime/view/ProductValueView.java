/*
 * Shows one selectable value of a product option as a label, an optional colour swatch and a
 * checkmark when selected. A tap makes it the only selected value of its option, or clears the
 * option if it was already selected, and posts a ProductOptionEvent on the bus with the updated
 * option.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.ProductOptionEvent;
import com.lantatia.tvshowtime.model.RestProductOption;
import com.lantatia.tvshowtime.model.RestProductOptionValue;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.product_value_view)
public class ProductValueView extends TZView {

	@ViewById
	TextView label;

	@ViewById
	ImageView color;

	@ViewById
	ImageView checkmark;

	@EventBusGreenRobot
	EventBus bus;

	public ProductValueView(Context context) {
		super(context);
	}

	public ProductValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductValueView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ProductValueView bind(final RestProductOption option, final RestProductOptionValue value) {
		// Unavailable values are disabled, and a disabled view delivers no clicks, so they cannot
		// be chosen.
		setEnabled(value.isAvailable());
		label.setEnabled(value.isAvailable());
		boolean isColor = option.isColor();
		// For a colour option with a name in label2, label2 becomes the text and label1 is parsed
		// as the swatch colour; Color.parseColor throws on a string it cannot read.
		if (isColor && !StringUtils.isNullOrEmpty(value.getLabel2())) {
			label.setText(StringUtils.changeFirstLetterCase(value.getLabel2(), true));
			color.setColorFilter(Color.parseColor(value.getLabel1()));
			color.setVisibility(VISIBLE);
		} else {
			// Otherwise label2 is used, falling back to label1 when label2 is null or empty.
			String textLabel = value.getLabel2();
			if (StringUtils.isNullOrEmpty(textLabel)) {
				textLabel = value.getLabel1();
			}
			label.setText(StringUtils.changeFirstLetterCase(textLabel, true));
			color.setVisibility(GONE);
		}
		checkmark.setVisibility(value.isSelected() ? VISIBLE : GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read before the loop, which also clears this value; e.g. tapping the selected
				// value leaves every value unselected and sets the option's value to null.
				Boolean isSelected = value.isSelected();
				for (RestProductOptionValue otherValue : option.getValues()) {
					otherValue.setSelected(false);
				}
				value.setSelected(!isSelected);
				if (value.isSelected()) {
					option.setValue(value);
				} else {
					option.setValue(null);
				}
				bus.post(new ProductOptionEvent(option));
			}
		});
		return this;
	}
}
