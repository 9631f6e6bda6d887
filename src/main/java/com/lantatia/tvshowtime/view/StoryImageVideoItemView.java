package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.StoryActivity_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.model.RestStory;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Feed story carrying a video or an image: its title, the media and the action bar.
 */
@EViewGroup(R.layout.item_story_image_video)
public class StoryImageVideoItemView extends StoryItemView {

	@ViewById
	TextView title;
	@ViewById
	StoryImageVideoView storyImageVideoView;
	@ViewById
	ActionBarView actionBarView;

	public StoryImageVideoItemView(Context context) {
		super(context);
	}

	public StoryImageVideoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoryImageVideoItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null story leaves the view as it was. Ads get neither counts nor like and comment buttons.
	 */
	public StoryImageVideoItemView bind(TZSupportFragment fragment, final RestStory story, String name) {
		if (story != null) {
			super.bind(story, name);
			String text = story.computeTitle(getContext());
			title.setText(text);
			title.setVisibility(text == null ? View.GONE : View.VISIBLE);
			storyImageVideoView.bind(fragment, story);
			actionBarView.bind(story, name, !story.isAd(), !story.isAd(), new OnClickListener() {

				@Override
				public void onClick(View v) {
					StoryActivity_.intent(getContext()).storyId(story.getId()).startForResult(14);
				}
			});
		}
		return this;
	}
}
