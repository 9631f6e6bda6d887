/*
 * Row of a profile spinner's dropdown list that shows one string, with an optional separator line
 * under it. Both views are bound when the view is inflated, so bind only works on a built or
 * XML-inflated instance.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_dropdown_spinner)
public class ProfileDropdownSpinnerItemView extends TZView {

	@ViewById
	TextView text;
	@ViewById
	View separator;

	public ProfileDropdownSpinnerItemView(Context context) {
		super(context);
	}

	public ProfileDropdownSpinnerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileDropdownSpinnerItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * GONE, not INVISIBLE, so a hidden separator takes no space and the row shrinks by its height.
	 * The text is replaced on every call, so a reused row shows only the latest value.
	 */
	public void bind(String value, boolean showSeparator) {
		separator.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
		text.setText(value);
	}
}
