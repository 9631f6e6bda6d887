/*
 * Binds a RestStory describing a published article into a list item. Tapping the item opens the
 * article URL in a web view activity or, when there is no URL, the story screen. The item shows a
 * title, a short date, the source logo, an optional fanart image, ad strips, and a link to the
 * first complement when that complement is a show. Every optional part is set to VISIBLE or GONE
 * on each bind, so an item reused for another story does not keep the previous story's state.
 * Images load through Glide, whose listeners hide the fanart or logo again if loading fails.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.ShowActivity_;
import com.lantatia.tvshowtime.activity.StoryActivity_;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestStory;

import java.text.DateFormat;
import java.util.Locale;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_story_community_published_article)
public class StoryCommunityPublishedArticleItemView extends StoryItemView {

	@ViewById
	TextView title, date;
	@ViewById
	ImageView showFanart, logo;
	@ViewById
    TextView followedShow;
	@ViewById
    ActionBarView actionBarView;
    @ViewById
    View topAdStrip, bottomAdStrip;
	
	public StoryCommunityPublishedArticleItemView(Context context) {
		super(context);
	}

	public StoryCommunityPublishedArticleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StoryCommunityPublishedArticleItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns this so calls can be chained, and a null story leaves every child untouched. The
	 * fragment supplies the screen width used to size the fanart, and name is passed on unchanged
	 * to actionBarView.bind.
	 */
	public StoryCommunityPublishedArticleItemView bind(TZSupportFragment fragment, final RestStory story, String name) {
		if(story != null) {
			if(story.getArticleUrl() != null) {
				setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						WebViewActivity_.intent(getContext()).url(story.getArticleUrl()).title(story.getTitle()).start();
					}
				});
			} else {
				setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StoryActivity_.intent(getContext()).storyId(story.getId()).start();
					}
				});
			}
			if(story.isAd()) {
                topAdStrip.setVisibility(View.VISIBLE);
                bottomAdStrip.setVisibility(View.VISIBLE);
            } else {
                topAdStrip.setVisibility(View.GONE);
                bottomAdStrip.setVisibility(View.GONE);
            }
			// Fanart is shown only when the image exists and has a URL. Its layout params are
			// computed before loading, from the fragment's screen width and the image's stored
			// width and height, so the view has its size before the bitmap arrives.
			if(story.hasImage() && story.getImage().getUrl() != null) {
				int width = story.getImage().getWidth();
				int height = story.getImage().getHeight();
				ViewGroup.LayoutParams params = TZUtils.exactLayoutParams(fragment.getScreenWidth(), showFanart.getLayoutParams(), width, height);
				showFanart.setLayoutParams(params);
				showFanart.setVisibility(View.VISIBLE);
				Glide
					.with(activity)
					.load(story.getImage().getUrl())
					.listener(new RequestListener<Drawable>() {
		
						// Returning false from both callbacks lets Glide continue its normal
						// handling, including setting the drawable into showFanart on success; the
						// listener only toggles visibility.
						@Override
						public boolean onLoadFailed(GlideException e,
								Object model,
								com.bumptech.glide.request.target.Target<Drawable> target,
								boolean isFirstResource) {
							showFanart.setVisibility(View.GONE);
							return false;
						}
		
						@Override
						public boolean onResourceReady(
								Drawable resource,
								Object model,
								com.bumptech.glide.request.target.Target<Drawable> target,
								DataSource dataSource,
								boolean isFirstResource) {
							showFanart.setVisibility(View.VISIBLE);
							return false;
						}
					})
					.into(showFanart);
			} else {
				showFanart.setVisibility(View.GONE);
			}
            // Only the first complement is checked. A show gets its name and a click that opens
            // that show, while an episode, any other kind, or an empty list hides the label.
            if(!story.getComplements().isEmpty()) {
                if(story.getComplements().get(0).isShow()) {
                    followedShow.setText(story.getComplements().get(0).getName());
                    followedShow.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The complement is read again when the label is clicked, not when
                            // bind runs.
                            ShowActivity_.intent(getContext()).showId(story.getComplements().get(0).getId()).startForResult(2);
                        }
                    });
                    followedShow.setVisibility(View.VISIBLE);
                } else if(story.getComplements().get(0).isEpisode()) {
                    followedShow.setVisibility(View.GONE);
                } else {
                    followedShow.setVisibility(View.GONE);
                }
            } else {
                followedShow.setVisibility(View.GONE);
            }

            // A SHORT date instance in the default locale, so the displayed date follows the
            // device settings.
            final DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            date.setText(format.format(story.getStoryDate()));
            // The logo needs both a source and a logo URL. It is made visible before the load
            // starts and is hidden again if Glide reports a failure.
            if(story.getSource() != null && story.getSource().getLogoUrl() != null) {
                logo.setVisibility(View.VISIBLE);
                Glide
                        .with(getContext())
                        .load(story.getSource().getLogoUrl())
                        .fitCenter()
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e,
                                                       Object model,
                                                       com.bumptech.glide.request.target.Target<Drawable> target,
                                                       boolean isFirstResource) {
                                logo.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable resource,
                                    Object model,
                                    com.bumptech.glide.request.target.Target<Drawable> target,
                                    DataSource dataSource,
                                    boolean isFirstResource) {
                                logo.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(logo);
            } else {
                logo.setVisibility(View.GONE);
            }
			title.setText(story.getTitle());
            // Both flags passed to the action bar are the negation of isAd, so for an ad story
            // both are false. The click listener opens the story screen for a result.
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
