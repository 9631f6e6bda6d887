/*
 * Shows a comment summary row for either a show or an episode and, on tap, puts a spoiler prompt
 * in front of the comments of an unseen episode. The two public bind overloads both call one
 * private bind. That method uses the episode branch when an episode is given and the show branch
 * otherwise, filling the icon, text and count views. It then always installs a click listener on
 * commentsItem that acts only for an aired, unseen episode: it offers to mark the episode watched
 * through watchUtil, or to log that the reactions were shown anyway. The injected views must be
 * bound before bind is called.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.constant.AppObjects;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeObjects;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.layout_comments)
public class CommentsView extends TZView {

	@EventBusGreenRobot
	EventBus bus;
	@Bean
	WatchUtil watchUtil;
	@ViewById
	LinearLayout commentsLayout;
	@ViewById
	View commentsItem;
	@ViewById
	ImageView commentsIcon;
	@ViewById
	TextView commentsText;
	@ViewById
	TextView commentsCount;
	
	public CommentsView(Context context) {
		super(context);
	}

	public CommentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bind(RestShow show) {
		bind(show, null);
	}
	
	public void bind(RestEpisode episode) {
		bind(null, episode);
	}
	
	/**
	 * The episode wins if both arguments are set; if both are null, no text or visibility changes,
	 * but the click listener is still replaced.
	 */
	private void bind(final RestShow show, final RestEpisode episode) {
		if(episode != null) {
			int count = episode.getNbComments();
			int newComments = episode.getNbUnreadComments();
			commentsIcon.setVisibility(View.GONE);
			commentsText.setText(R.string.SeeAllReactions);
			commentsText.setTextColor(getResources().getColor(R.color.bostonBlue));
			commentsCount.setVisibility(View.VISIBLE);
			// Unread comments take precedence: with 3 unread out of 10, the badge reads "3" and is
			// enabled; with 0 unread it reads "10" and is disabled, so the enabled state marks new
			// comments.
			if(newComments > 0) {
				commentsCount.setText(String.valueOf(newComments));
				commentsCount.setEnabled(true);
			} else {
				commentsCount.setText(String.valueOf(count));
				commentsCount.setEnabled(false);
			}
		} else if(show != null) {
			int count = show.getNbComments();
			int newComments = show.getNbUnreadComments();
			commentsIcon.setVisibility(View.VISIBLE);
			// The message is chosen by priority: unread count first, then total count, then the
			// empty-state prompt. For example, 0 unread and 1 total gives the singular total
			// string, and 0 and 0 gives BeTheFirstToComment; the singular strings take no count
			// argument.
			if (newComments == 1) {
				commentsText.setText(getContext().getString(
						R.string.ReadTheXXNewCommentsSingular));
			} else if (newComments > 1) {
				commentsText.setText(getContext().getString(
						R.string.ReadTheXXNewCommentsPlural, newComments));
			} else if (count == 1) {
				commentsText
						.setText(getContext().getString(R.string.ReadTheXXCommentsSingular));
			} else if (count > 1) {
				commentsText.setText(getContext().getString(
						R.string.ReadTheXXCommentsPlural, count));
			} else {
				commentsText.setText(getContext().getString(R.string.BeTheFirstToComment));
			}
			commentsText.setTextColor(getResources().getColor(R.color.primary_text_black));
			commentsCount.setVisibility(View.GONE);
		}
		// The listener captures show and episode; one installed by a show bind returns at once
		// because episode is null.
		commentsItem.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Only an episode that has aired and is still unseen opens the dialog; any other
				// tap does nothing here.
				if(episode == null || episode.isSeen() || !episode.isAired())
					return;
				new MaterialDialog.Builder(CommentsView.this.getContext())
						.title(R.string.NotWatchedEpisodeCommentsAlertTitle)
						.content(getResources().getString(R.string.NotWatchedEpisodeCommentsAlertMessage).replace(":O", "\ud83d\ude31"))
						.positiveText(R.string.NotWatchedEpisodeCommentsEpisodeWatched)
						.neutralText(R.string.NotWatchedEpisodeCommentsCancel)
						.negativeText(R.string.NotWatchedEpisodeCommentsDisplayAnyway)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								// The dialog opens only for unseen episodes, so !episode.isSeen()
								// is true here and this marks the episode watched. All listener
								// callbacks are empty, so this view does not refresh itself
								// afterwards.
								watchUtil.mark(activity, (RestShow)null,
										episode, !episode.isSeen(), new WatchUtil.OnWatchListener() {
											
											@Override
											public void cancel() {
											}
											
											@Override
											public void updateEpisodeWatched(RestEpisode episode) {
											}
											
											@Override
											public void updatePreviousEpisodesWatched(RestEpisode episode) {
											}
											
											@Override
											public void confirmEpisodeWatched(RestEpisode episode) {
											}
											
											@Override
											public void confirmPreviousEpisodesWatched(RestEpisode episode) {
											}
										}, true, "episode-detail");
							}
						})
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(@NonNull MaterialDialog dialog,
									@NonNull DialogAction which) {
								// Choosing to display anyway records an episode event keyed by the
								// episode id and flushes the queued API events at once; the
								// neutral button has no callback here.
								app.sendEvent(AppObjects.EPISODE, String.valueOf(episode.getId()), "displayHidden");
								app.flushAPIEvents();
							}
						})
						.show();
			}
		});
	}

}
