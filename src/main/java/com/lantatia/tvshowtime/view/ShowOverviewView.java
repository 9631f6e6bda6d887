/*
 * Fills a show's overview cell: air day and time, runtime, network, a justified overview text with
 * a "see more" link, a trailer button, genres, the community rating and a trend icon. bind lets
 * the superclass set the show first. It then either fills and reveals these parts for a complete
 * show or shows placeholders. A task posted after layout compares the last visible token with the
 * end of the text to decide whether "see more" is needed. Tapping the link lifts the line limit
 * and sets expanded.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.IDocumentLayout;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.DailymotionActivity_;
import com.lantatia.tvshowtime.adapter.ShowAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.widget.TZTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apmem.tools.layouts.FlowLayout;

@EViewGroup(R.layout.layout_show_overview)
public class ShowOverviewView extends ShowItemView {

	@ViewById
	RatingBar communityRatingBar;
	@ViewById
	TextView showBroadcasting, btPlay, showNetwork, showRuntime, overviewTitle, genresText;
	@ViewById
	FlowLayout showBroadcastingInfo;
	@ViewById
	DocumentView justifiedOverviewText;
	@ViewById
	TZTextView showMore;
	@ViewById
	View notStarted, overviewTextPlaceholder, overviewWrapper,
	communityRatingWrapper, otherWrapper, communityRatingPlaceholder, communityRatingSection, trendIcon;
	@ViewById
	LinearLayout overviewLayout;
	
	/**
	 * Only showMore ever sets this, and nothing resets it. Once a view is expanded, later binds
	 * keep the "see more" link hidden.
	 */
	private boolean expanded = false;
	
	public ShowOverviewView(Context context) {
		super(context);
	}

	public ShowOverviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowOverviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(TZRecyclerAdapter adapter, int position, ShowAdapter.Entry item) {
		super.bind(adapter, position, item);
		overviewTitle.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
		if (show != null && show.isComplete()) {
			final String dayOfWeek = show.getDayOfWeek();
			final String airTime = show.getAirTime();
			// With both values set, the result is "<local day> | <local time>". With only one set,
			// there is no separator. With neither, it is the empty string.
			String broadcastingInfo = "";
			if (!StringUtils.isNullOrEmpty(dayOfWeek)) {
				broadcastingInfo += TZUtils.toLocalDayOfWeek(activity,
						dayOfWeek);
			}
			if (!StringUtils.isNullOrEmpty(airTime)) {
				if (!broadcastingInfo.isEmpty())
					broadcastingInfo += " | ";
				broadcastingInfo += TZUtils.toLocalAirTime(activity,
						airTime);
			}
			showBroadcasting.setText(TZUtils.string(getContext(), broadcastingInfo));
			showBroadcasting.setVisibility(View.VISIBLE);
			showRuntime.setText(getResources().getString(
					R.string.NbTimePerEpisodeShort, show.getRuntime()));
			showRuntime.setVisibility(View.VISIBLE);
			showNetwork.setText(TZUtils.string(getContext(), show.getNetwork()));
			showNetwork.setVisibility(View.VISIBLE);
			showBroadcastingInfo.setVisibility(View.VISIBLE);
			// The overview is written only while the view is empty, so a later bind keeps whatever
			// text is already there.
			if (justifiedOverviewText.getText().length() == 0) {
				if (StringUtils.isNullOrEmpty(show.getOverview()))
					justifiedOverviewText.setText(activity.getString(R.string.NoOverviewForShow));
				else
					justifiedOverviewText.setText(show.getOverview());
			}
			showMore.setText("… " + getResources().getString(R.string.SeeMore));
			overviewWrapper.setVisibility(View.VISIBLE);
			overviewTextPlaceholder.setVisibility(View.GONE);
			otherWrapper.setVisibility(View.VISIBLE);
			communityRatingWrapper.setVisibility(View.VISIBLE);
			communityRatingPlaceholder.setVisibility(View.GONE);
			// The check is posted so that it runs after the DocumentView has measured its layout.
			// Before that, the token lookup has nothing to work on.
			justifiedOverviewText.post(new Runnable() {

				@Override
				public void run() {
					// Show "see more" only while the last visible token is not the end of the overview
					int tokenNearLineEnd = justifiedOverviewText.getLayout().getTokenForVertical(justifiedOverviewText.getLayout().getMeasuredHeight(), IDocumentLayout.TokenPosition.END_OF_LINE);
					// A token index of 0 or below means no line is laid out. The task returns and
					// leaves showMore's visibility unchanged.
					if (tokenNearLineEnd <= 0)
						return;
					String overviewText = justifiedOverviewText.getLayout().getText().toString();
					CharSequence visibleText = justifiedOverviewText.getLayout().getTokenTextAt(tokenNearLineEnd - 1);
					// Example: if the last visible token is "finale." and the full text ends with
					// "finale.", the whole overview fits, so the link is hidden.
					if (expanded || overviewText.endsWith(visibleText.toString())) {
						showMore.setVisibility(View.GONE);
					} else {
						showMore.setVisibility(View.VISIBLE);
					}
				}
			});
			// Play trailer
			if (show.hasTrailers()) {
				btPlay.setVisibility(View.VISIBLE);
				// Only the first trailer is used for the play button.
				final String url = show.getTrailers().get(0);
				btPlay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// YouTube URLs open in the standalone player, and any exception thrown
						// when starting it is only printed. Dailymotion URLs open
						// DailymotionActivity. Any other URL does nothing on tap.
						if (TZUtils.isYoutubeUrl(url)) {
							final String videoId = TZUtils.getYoutubeVideoId(url);
							final Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity,
									"YOUR_YOUTUBE_API_KEY", videoId, 0, true, false);
							try {
								activity.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (TZUtils.isDailymotionUrl(url)) {
							DailymotionActivity_.intent(activity).url(url).start();
						}
					}

				});
			} else {
				btPlay.setVisibility(View.GONE);
			}
			genresText.setText(show.getGenre());
			genresText.setSelected(true);
			// The rating bar shows only once at least one episode has aired. Otherwise the
			// notStarted view takes its place, and the check below hides the whole rating section
			// too.
			if (show.getAiredEpisodes().intValue() > 0) {
				communityRatingBar.setRating(show.getMeanRate());
				communityRatingBar.setVisibility(View.VISIBLE);
				notStarted.setVisibility(View.GONE);
			} else {
				communityRatingBar.setVisibility(View.GONE);
				notStarted.setVisibility(View.VISIBLE);
			}
			trendIcon.setVisibility(show.hasTrend() ? View.VISIBLE : View.GONE);
			if (show.getAiredEpisodes().intValue() > 0) {
				communityRatingSection.setVisibility(View.VISIBLE);
			} else {
				communityRatingSection.setVisibility(View.GONE);
			}
		} else {
			// For an incomplete show, only the placeholders are made visible. Sections revealed by
			// an earlier complete bind are not hidden here.
			overviewTextPlaceholder.setVisibility(View.VISIBLE);
			communityRatingPlaceholder.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The click listener for this is attached in ShowOverviewView_.onViewChanged.
	 */
	@Click
	void showMore() {
		showMore.setVisibility(View.GONE);
		// The line limit is lifted, and the cached layout is dropped so that requestLayout
		// measures the full text. expanded then keeps the posted check from showing the link
		// again.
		justifiedOverviewText.getDocumentLayoutParams().setMaxLines(Integer.MAX_VALUE);
		justifiedOverviewText.invalidateCache();
		justifiedOverviewText.requestLayout();
		expanded = true;
	}

}
