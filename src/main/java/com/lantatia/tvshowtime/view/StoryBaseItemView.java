/*
 * Declares the basic story row on item_story_base. bind passes a RestStory and its tag to the
 * parent class, the story text view and the action bar. It then uses Glide to load an image into
 * storyImage based on the story's first object.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestStoryObject;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_story_base)
public class StoryBaseItemView extends StoryItemView {

	@ViewById
	ImageView storyImage;
	@ViewById
	StoryTextView storyTextView;
	@ViewById
	ActionBarView actionBarView;

	public StoryBaseItemView(Context context) {
		super(context);
	}

	public StoryBaseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StoryBaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public StoryItemView bind(RestStory story,String tag) {
		// A null story returns this unchanged, so whatever an earlier bind displayed stays on
		// screen.
		if(story == null)
			return this;
		super.bind(story,tag);
		storyTextView.bind(story);
		actionBarView.bind(story, tag, true, true, null);
		// Requires getObjects() to hold at least one entry whose first element is a
		// RestStoryObject; an empty list or another type throws here. Loading a null model in the
		// other branch still replaces the earlier Glide request on storyImage, so a recycled row
		// does not keep a previous poster.
		final RestStoryObject object = (RestStoryObject) story.getObjects().get(0);
		// The poster is loaded only for shows. For other objects storyImage shows the placeholder.
		if(object.isShow())
			Glide.with(activity).load(object.getAllImages().getPoster().getBig())
			.placeholder(R.drawable.placeholder)
			.fitCenter().into(storyImage);
		else
			Glide.with(activity).load((String) null)
			.placeholder(R.drawable.placeholder)
			.fitCenter().into(storyImage);
		return this;
	}
}
