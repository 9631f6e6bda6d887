/*
 * Header row view with a title and a separator line; the @ViewById fields are set only after
 * inflation, which RecyclerViewHeaderItemView_ performs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_recycler_view_header)
public class RecyclerViewHeaderItemView
		extends TZView {

	@ViewById
	View separator;
	@ViewById
	TextView header;

	public RecyclerViewHeaderItemView(Context context) {
		super(context);
	}

	public RecyclerViewHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewHeaderItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RecyclerViewHeaderItemView bind(String title, boolean hasSeparator) {
		header.setText(title);
		// INVISIBLE rather than GONE keeps the separator's space, so a header keeps the same
		// layout with or without it; returning this allows chaining.
		separator.setVisibility(hasSeparator ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

}
