/*
 * Closed face of a profile spinner: one text view whose content bind replaces. The text view is
 * bound when the view is inflated, so bind must not be called before that.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_profile_spinner)
public class ProfileSpinnerView extends TZView {

	@ViewById
	TextView text;

	public ProfileSpinnerView(Context context) {
		super(context);
	}

	public ProfileSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileSpinnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces the whole text on each call, so a reused view shows only the latest value.
	 */
	public void bind(String value) {
		text.setText(value);
	}
}
