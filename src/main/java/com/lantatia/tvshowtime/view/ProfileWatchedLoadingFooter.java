/*
 * Declares a story-list item tied to footer_profile_watch. Its bind ignores all three arguments
 * and makes the footer view visible.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.StoriesAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.footer_profile_watch)
public class ProfileWatchedLoadingFooter extends StoryItemView {
	@ViewById
	View footer;
	
	@ViewById
	TextView loadingText;

	public ProfileWatchedLoadingFooter(Context context) {
		super(context);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter,int position,StoriesAdapter.Entry item) {
		footer.setVisibility(View.VISIBLE);
	}
}
