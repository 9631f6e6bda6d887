/*
 * Header row of the profile stats list. It keeps the behaviour of the stat item class it extends,
 * uses a header layout of its own, and adds a text view that is bound when the view is inflated.
 * Nothing in this class writes to that text view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_profile_stats)
public class ProfileStatsHeaderItemView extends ProfileStatItemView {

	public ProfileStatsHeaderItemView(Context context) {
		super(context);
	}

	public ProfileStatsHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileStatsHeaderItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Null until the subclass binds it after inflation.
	 */
	@ViewById
	TextView text;

}
