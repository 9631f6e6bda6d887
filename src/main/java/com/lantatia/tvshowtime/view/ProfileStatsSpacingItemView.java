/*
 * A profile stats row with no data of its own whose content is the spacing_profile_stats layout;
 * it keeps the three standard view constructors and adds nothing to the base stats item.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.spacing_profile_stats)
public class ProfileStatsSpacingItemView extends ProfileStatItemView {

    public ProfileStatsSpacingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
    }

    public ProfileStatsSpacingItemView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public ProfileStatsSpacingItemView(Context context) {
	super(context);
    }

}
