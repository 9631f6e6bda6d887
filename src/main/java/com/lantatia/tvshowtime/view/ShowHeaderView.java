/*
 * Header view for a show list that reuses AddShowItemView's behaviour with its own layout and adds
 * a button that opens the explore screen.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ExploreActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.show_list_header_views)
public class ShowHeaderView extends AddShowItemView {

	public ShowHeaderView(Context context) {
		super(context);
	}

	public ShowHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing explore activity in the task to the front
	 * instead of stacking a new one.
	 */
	@Click
	void btExploreAll() {
		ExploreActivity_.intent(getContext())
				.flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
	}

}
