/*
 * Fills one status row for an episode entry: the show name as a link to the show screen, the
 * recent watchers' medals and a viewer count, and a divider that appears only for watched
 * episodes. bind calls super.bind first, then reads the inherited episode and activity fields that
 * it relies on. If there is no episode, or the episode is not complete, the whole row is hidden
 * instead.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KShowActivity_;
import com.lantatia.tvshowtime.adapter.EpisodeAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.fragment.UsersFragment;
import com.lantatia.tvshowtime.fragment.UsersFragment_;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.widget.TZTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.layout_episode_status)
public class EpisodeStatusView extends EpisodeItemView {

	@ViewById
	LinearLayout episodeStatus;
	@ViewById
	TextView episodeNbViewersText;
	@ViewById
	UsersMedalsView episodeWatchers;
	@ViewById
	TZTextView showName;

	public EpisodeStatusView(Context context) {
		super(context);
	}

	public EpisodeStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpisodeStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void bind(TZRecyclerAdapter parent, int pos, EpisodeAdapter.Entry entry) {
		super.bind(parent, pos, entry);

		// INVISIBLE keeps the row's space in the layout, unlike GONE. The child views are left as
		// an earlier bind filled them; they are only seen again once a later bind makes the row
		// visible.
		if (episode == null || !episode.isComplete()) {
			episodeStatus.setVisibility(View.INVISIBLE);
			return;
		}
		showName.setText(episode.getShow().getStrippedName());
		showName.setColor(getResources().getColor(R.color.bostonBlue));
		showName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The episode is read when the click happens, not when bind runs, so a rebind
				// before the click opens the newer episode's show.
				KShowActivity_.intent(getContext()).showId(episode.getShow().getId()).newShow(new RestNewTvShow(episode.getShow())).start();
			}
		});

		episodeWatchers.bind(0, episode.getRecentWatchers(), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The recent watchers are copied into a new ArrayList, so the fragment gets its
				// own list rather than the episode's.
				UsersFragment fragment = UsersFragment_.builder().analytics("/recent_watchers")
						.title(getResources().getString(R.string.RecentlyWatchedBy)).users(new ArrayList<>(episode.getRecentWatchers()))
						.build();
				activity.loadFragment(fragment, true);
			}
		});
		// Uses GONE, so an episode with no recent watchers frees the medals' space for the count
		// text.
		episodeWatchers.setVisibility(episode.getRecentWatchers().isEmpty() ? View.GONE : View.VISIBLE);
		// The test is on the recent-watcher count, but both branches print getNbViewers. With
		// recent watchers it shows as a bare "+N" beside the medals; otherwise the localized
		// watchers string is used.
		if (episode.getNbRecentWatchers() > 0) {
			episodeNbViewersText.setText("+" + TZUtils.formatNumberWithSuffix(episode.getNbViewers()));
		} else {
			episodeNbViewersText
					.setText(getResources().getString(R.string.XWatchers, TZUtils.formatNumberWithSuffix(episode.getNbViewers())));
		}
		// Set again on every bind because the same view may be bound to different entries over
		// time.
		episodeNbViewersText.setVisibility(View.VISIBLE);
		// A divider at the end is shown only for seen episodes; unseen ones get no divider.
		episodeStatus.setShowDividers(episode.isSeen() ? LinearLayout.SHOW_DIVIDER_END : LinearLayout.SHOW_DIVIDER_NONE);
		// Made visible last, since an earlier bind of an incomplete episode may have left the row
		// INVISIBLE.
		episodeStatus.setVisibility(View.VISIBLE);
	}
}
