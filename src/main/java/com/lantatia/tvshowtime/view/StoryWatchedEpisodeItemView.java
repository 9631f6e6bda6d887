package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Story of a friend watching an episode: the friend's picture, the story text, the episode card
 * and the action bar.
 */
@EViewGroup(R.layout.item_story_watched_episode)
public class StoryWatchedEpisodeItemView extends StoryItemView {

	@ViewById
	ImageView userImage;
	@ViewById
	StoryTextView storyTextView;
	@ViewById
	StoryObjectItemView storyObjectItemView;
	@ViewById
	ActionBarView actionBarView;

	public StoryWatchedEpisodeItemView(Context context) {
		super(context);
	}

	public StoryWatchedEpisodeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoryWatchedEpisodeItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns this even for a null story, and leaves the previous content in place.
	 */
	@Override
	public StoryItemView bind(RestStory story, String page) {
		if (story == null)
			return this;
		super.bind(story, page);
		storyTextView.bind(story);
		// Only the first object is shown; without one the card is hidden.
		storyObjectItemView.bind(story.getObjects().isEmpty() ? null : story.getObjects().get(0));
		actionBarView.bind(story, page, true, true, getOcl());
		RestUser user = story.getSubjects().isEmpty() ? null : story.getSubjects().get(0);
		if (user != null && user.getSmallImage() != null) {
			userImage.setVisibility(View.VISIBLE);
			GlideApp.with(getContext()).load(user.getSmallImage()).placeholder(R.drawable.in_8).circleCrop().into(userImage);
		} else {
			GlideApp.with(getContext()).clear(userImage);
			userImage.setImageResource(R.drawable.in_8);
		}
		return this;
	}
}
