/*
 * Spacer row for the profile shows list, inflated from footer_space, that shows no entry data.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.footer_space)
public class ProfileShowsSpaceItemView extends ProfileShowItemView {

	public ProfileShowsSpaceItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProfileShowsSpaceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileShowsSpaceItemView(Context context) {
		super(context);
	}

	/**
	 * The parameter is named model here but has the same Entry type. It is never read, so null or
	 * any entry kind is accepted.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position,
			ProfileShowsAdapter.Entry model) {
	}

}
