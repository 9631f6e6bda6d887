/*
 * Blank row that only takes up space above the profile shows, using layout_profile_header_padding.
 * It binds no data.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileShowsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.layout_profile_header_padding)
public class ProfileShowsHeaderPaddingView extends ProfileShowItemView {

	public ProfileShowsHeaderPaddingView(Context context) {
		super(context);
	}
	
	/**
	 * Left empty because the padding row has no content, so the entry is never read.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position, ProfileShowsAdapter.Entry entry) {
	}
}
