/*
 * bind fills the view from a story in a set order. The parent bind runs first, then the text
 * block, then the screencap image, which is sized from the story's image dimensions and loaded
 * with Glide, then the action bar, whose tap opens the story screen. The image-click and
 * action-bar listeners capture the story and URL of the latest bind. The child views come from
 * StoryScreencapItemView_, so bind needs an inflated instance.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.PhotosViewerActivity_;
import com.lantatia.tvshowtime.activity.StoryActivity_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestStory;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Story of a meme made from a screencap: the story text, the meme image (tap for full screen) and
 * the action bar.
 */
@EViewGroup(R.layout.item_story_screencap)
public class StoryScreencapItemView extends StoryItemView {

	/**
	 * The three child fields are set by StoryScreencapItemView_.onViewChanged after inflation.
	 */
	@ViewById
	StoryTextView storyTextView;
	@ViewById
	ImageView screencapImage;
	@ViewById
	ActionBarView actionBarView;

	public StoryScreencapItemView(Context context) {
		super(context);
	}

	public StoryScreencapItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoryScreencapItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null story leaves the view as it was. Without an image URL the image is hidden.
	 */
	public StoryScreencapItemView bind(TZSupportFragment fragment, final RestStory story, String name) {
		if (story != null) {
			super.bind(story, name);
			storyTextView.bind(story);
			// An image without a URL is handled the same as no image.
			if (story.hasImage() && story.getImage().getUrl() != null) {
				final String url = story.getImage().getUrl();
				int width = story.getImage().getWidth();
				int height = story.getImage().getHeight();
				// Layout params change only for positive sizes. A 0×0 image keeps whatever params
				// the view already had, possibly from an earlier story shown in this view.
				if (width > 0 && height > 0) {
					// The screen width comes from fragment, so fragment must be non-null whenever
					// the story has a sized image.
					ViewGroup.LayoutParams params = TZUtils.exactLayoutParams(fragment.getScreenWidth(), screencapImage.getLayoutParams(), width, height);
					screencapImage.setLayoutParams(params);
				}
				// Shown again here because an earlier bind of a story without an image may have
				// hidden it.
				screencapImage.setVisibility(View.VISIBLE);
				// fitCenter scales the picture to fit inside the view while keeping its aspect
				// ratio.
				GlideApp.with(getContext()).load(url).fitCenter().into(screencapImage);
				screencapImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The viewer gets a one-element array holding this URL, with the story
						// title as its name.
						PhotosViewerActivity_.intent(getContext()).name(story.getTitle()).images(new String[]{url}).start();
					}
				});
			} else {
				screencapImage.setVisibility(View.GONE);
			}
			// Likes and comments are both enabled here. A tap opens StoryActivity for a result
			// with request code 14.
			actionBarView.bind(story, name, true, true, new OnClickListener() {

				@Override
				public void onClick(View v) {
					StoryActivity_.intent(getContext()).storyId(story.getId()).startForResult(14);
				}
			});
		}
		return this;
	}
}
