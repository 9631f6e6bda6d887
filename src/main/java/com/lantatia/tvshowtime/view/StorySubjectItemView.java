package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestStoryComplement;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Story about what a user did with a show or an episode (followed, rated, commented): the user's
 * picture, the story text, the first comment if any, the object card and the action bar.
 */
@EViewGroup(R.layout.item_story_subject)
public class StorySubjectItemView extends StoryItemView {

	@ViewById
	ImageView userImage;
	@ViewById
	StoryTextView storyTextView;
	@ViewById
	TextView storyCommentView;
	@ViewById
	StoryObjectItemView storyObjectItemView;
	@ViewById
	ActionBarView actionBarView;

	public StorySubjectItemView(Context context) {
		super(context);
	}

	public StorySubjectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StorySubjectItemView(Context context, AttributeSet attrs, int defStyle) {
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
		// For comment stories the first complement is the comment, rendered as HTML.
		if (story.isComment() && !story.getComplements().isEmpty()
				&& story.getComplements().get(0).getContent() != null) {
			RestStoryComplement complement = story.getComplements().get(0);
			storyCommentView.setText(Html.fromHtml(complement.getContent()));
			storyCommentView.setVisibility(View.VISIBLE);
		} else {
			storyCommentView.setVisibility(View.GONE);
		}
		storyObjectItemView.bind(story.getObjects().isEmpty() ? null : story.getObjects().get(0));
		actionBarView.bind(story, page, true, true, getOcl());
		RestUser user = story.getSubjects().isEmpty() ? null : story.getSubjects().get(0);
		if (user != null && user.getSmallImage() != null)
			GlideApp.with(getContext()).load(user.getSmallImage()).placeholder(R.drawable.in_8).circleCrop().into(userImage);
		else {
			GlideApp.with(getContext()).clear(userImage);
			userImage.setImageResource(R.drawable.in_8);
		}
		return this;
	}
}
