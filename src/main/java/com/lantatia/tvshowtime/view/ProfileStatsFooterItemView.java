/*
 * Footer row of the profile stats list: it keeps the behaviour of the stat item class it extends
 * and supplies its own footer layout, adding no fields or methods.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_profile_stats_footer)
public class ProfileStatsFooterItemView extends ProfileStatItemView {

	public ProfileStatsFooterItemView(Context context) {
		super(context);
	}

	public ProfileStatsFooterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileStatsFooterItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
