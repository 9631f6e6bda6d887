/*
 * Declares the collapsed spinner view tied to item_myshows_spinner. Its MyShowsSpinnerView_
 * subclass fills the text field, and bind writes a label into it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_myshows_spinner)
public class MyShowsSpinnerView extends TZView {

	@ViewById
	TextView text;

	public MyShowsSpinnerView(Context context) {
		super(context);
	}

	public MyShowsSpinnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyShowsSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The text field must already be looked up by the subclass's onViewChanged, otherwise this
	 * call hits a null field.
	 */
	public void bind(String text) {
		this.text.setText(text);
	}

}
