/*
 * Padding row for the profile stats list. It reuses layout_profile_header_padding from the shows
 * list but extends ProfileStatItemView, so it takes the stats adapter's Entry type.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.layout_profile_header_padding)
public class ProfileStatsHeaderPaddingView extends ProfileStatItemView {

	public ProfileStatsHeaderPaddingView(Context context) {
		super(context);
	}

    public ProfileStatsHeaderPaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileStatsHeaderPaddingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * The padding has nothing to display, so the entry is never read.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position, ProfileStatsAdapter.Entry entry) {
	}

	/**
	 * Empty, since bind sets nothing up here that recycling would need to undo.
	 */
	@Override
	public void recycle(TZRecyclerAdapter adapter) {
	}

}
