/*
 * Fills the recommendation list's loading slot by reusing the card view with a layout whose only
 * bound behaviour is showing a footer.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.loading_show_recommendation)
public class ShowRecommendationLoadingView
		extends ShowRecommendationCardItemView
{

	@ViewById
	View footer;

	public ShowRecommendationLoadingView(Context context) {
		super(context);
	}

	/**
	 * Ignores the adapter, position and entry entirely and only makes the footer visible, so none
	 * of the card's fields or buttons are set.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			TZRecyclerAdapter.Entry<RestShow> data) {
		footer.setVisibility(View.VISIBLE);
	}
}
