/*
 * Declares a story-list item that shows only the padding_profile_watch_header layout. Its bind is
 * overridden to do nothing, so no entry changes what it displays.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.StoriesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.padding_profile_watch_header)
public class ProfileWatchedHeaderPaddingView extends StoryItemView {
	public ProfileWatchedHeaderPaddingView(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter,int position,StoriesAdapter.Entry item) {}
}
