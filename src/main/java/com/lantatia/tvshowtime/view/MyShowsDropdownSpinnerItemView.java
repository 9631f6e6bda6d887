/*
 * Declares one row of a dropdown list tied to the item_myshows_dropdownspinner layout. The
 * MyShowsDropdownSpinnerItemView_ subclass fills the separator and text fields, and bind then
 * shows a label with the separator turned on or off.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_myshows_dropdownspinner)
public class MyShowsDropdownSpinnerItemView extends TZView {
	@ViewById
	View separator;
	@ViewById
	TextView text;
	
	public MyShowsDropdownSpinnerItemView(Context context) {
		super(context);
	}

	public MyShowsDropdownSpinnerItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyShowsDropdownSpinnerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A false sep sets the separator to GONE, so it takes no space in the row. Both fields must
	 * already be filled by the subclass's onViewChanged; before that they are null and this call
	 * throws.
	 */
	public void bind(String text, boolean sep) {
		separator.setVisibility(sep ? View.VISIBLE : View.GONE);
		this.text.setText(text);
	}
}
