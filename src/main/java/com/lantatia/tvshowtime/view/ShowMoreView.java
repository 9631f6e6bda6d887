/*
 * Shows a show's external links (website, Wikipedia, IMDb, Facebook, Pinterest, Twitter,
 * Instagram) as clickable rows in a list cell. bind lets the superclass bind first and then reads
 * the inherited show. For a complete show, it shows or hides each row and attaches a listener that
 * opens the link. Otherwise it hides the whole section. Most social rows try an app-specific
 * intent first and fall back to a web URL when nothing on the device can handle it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.util.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_show_more)
public class ShowMoreView extends ShowItemView {

	@ViewById
	View moreLayout;
	@ViewById
	LinearLayout moreList, moreSocialList;
	@ViewById
	TextView wikipediaLink, websiteLink, facebookLink, twitterLink, imdbLink, pinterestLink, instagramLink;
	/**
	 * These are the row containers, and bind toggles their visibility and click listeners. The
	 * matching *Link text views above are looked up but not written by bind.
	 */
	@ViewById
	View wikipedia, website, facebook, twitter, imdb, pinterest, instagram;
	
	public ShowMoreView(Context context) {
		super(context);
	}

	public ShowMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowMoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A row whose id or URL is null or empty is hidden. Other rows are made visible here, so a
	 * later bind with a value brings the row back.
	 */
	@Override
	public void bind(TZRecyclerAdapter adapter, int position, ShowAdapter.Entry item) {
		super.bind(adapter, position, item);
		// With no show, or an incomplete one, the else branch hides moreLayout, so rows bound for
		// an earlier show are not seen.
		if (show != null && show.isComplete()) {
			final String websiteUrl = show.getWebsite();
			if (StringUtils.isNullOrEmpty(websiteUrl)) {
				website.setVisibility(View.GONE);
			} else {
				// The listener captures the final local URL, so a tap opens the value read at bind
				// time. A later bind replaces the listener.
				website.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl)));
					}
				});
				website.setVisibility(View.VISIBLE);
			}
			// Wikipedia has no emptiness check, so it is visible for every complete show. The name
			// is read from show when tapped, not when bound.
			wikipedia.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					WebViewActivity_.intent(getContext())
					.url(String.format(getContext().getString(R.string.wikipedia_serie_link), show.getName()))
					.title(show.getStrippedName()).start();
				}
			});
			wikipedia.setVisibility(View.VISIBLE);
			final String imdbID = show.getImdbId();
			if (StringUtils.isNullOrEmpty(imdbID)) {
				imdb.setVisibility(View.GONE);
			} else {
				imdb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The imdb_intent resource is a format string whose single argument is the
						// IMDb id.
						final Intent imdbIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(String.format(
										getContext().getString(R.string.imdb_intent),
										imdbID)));
						// If no activity handles the app intent, the imdb_link page opens inside
						// WebViewActivity instead of an external app. The screen is titled with
						// the stripped show name.
						if (TZIntent.canHandleIntent(activity, imdbIntent))
							getContext().startActivity(imdbIntent);
						else {
							WebViewActivity_
							.intent(getContext())
							.url(String.format(getContext().getString(R.string.imdb_link),
									imdbID))
									.title(show.getStrippedName()).start();
						}
					}
				});
				imdb.setVisibility(View.VISIBLE);
			}
			final String facebookPageID = show.getFacebookPageId();
			if (StringUtils.isNullOrEmpty(facebookPageID)) {
				facebook.setVisibility(View.GONE);
			} else {
				facebook.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// This takes two steps. The page id is formatted into a profile URL, and
						// that URL is then formatted into fb_intent_url. The plain profile URL is
						// the fallback.
						final String url = getContext().getString(R.string.fb_profile_link, facebookPageID);
						final Intent fbIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(getContext().getString(R.string.fb_intent_url, url)));
						if (TZIntent.canHandleIntent(activity, fbIntent))
							getContext().startActivity(fbIntent);
						else
							getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				});
				facebook.setVisibility(View.VISIBLE);
			}
			final String pinterestPageiD = show.getPinterestId();
			if (StringUtils.isNullOrEmpty(pinterestPageiD)) {
				pinterest.setVisibility(View.GONE);
			} else {
				pinterest.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent pinterestIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(String.format(
										getContext().getString(R.string.pinterest_intent),
										pinterestPageiD)));
						// This works like IMDb, but the fallback is an ACTION_VIEW of the
						// pinterest_link URL rather than the in-app web view.
						if (TZIntent.canHandleIntent(activity, pinterestIntent))
							getContext().startActivity(pinterestIntent);
						else {
							getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
											getContext().getString(R.string.pinterest_link),
											pinterestPageiD))));
						}
					}
				});
				pinterest.setVisibility(View.VISIBLE);
			}
			final String twitterPageID = show.getTwitterId();
			if (StringUtils.isNullOrEmpty(twitterPageID)) {
				twitter.setVisibility(View.GONE);
			} else {
				twitter.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent twitterIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(String.format(
										getContext().getString(R.string.twitter_intent),
										twitterPageID)));
						// Twitter uses the same pattern: app intent first, then the twitter_link
						// URL through a plain ACTION_VIEW.
						if (TZIntent.canHandleIntent(activity, twitterIntent))
							getContext().startActivity(twitterIntent);
						else {
							getContext().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
											getContext().getString(R.string.twitter_link),
											twitterPageID))));
						}
					}
				});
				twitter.setVisibility(View.VISIBLE);
			}
			final String instagramPageID = show.getInstagramId();
			if (StringUtils.isNullOrEmpty(instagramPageID)) {
				instagram.setVisibility(View.GONE);
			} else {
				instagram.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Instagram has no app-intent check and always opens instagram_link
						// through ACTION_VIEW.
						getContext().startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(String.format(
										getContext().getString(R.string.instagram_link),
										instagramPageID))));
					}
				});
				instagram.setVisibility(View.VISIBLE);
			}
			// The section is revealed only after every row's visibility has been decided for this
			// show.
			moreLayout.setVisibility(View.VISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
		}
	}

}
