/*
 * Shows one season's watch progress for a show in a row: a status checkmark, the season number, a
 * progress bar, a seen/total count and a repeat-watch counter. bind fills every view from the
 * seen-season and stats objects and hooks the status area to WatchUtil.markSeason with this view
 * as the listener. onSeasonSeenEvent, delivered through the injected EventBus, refreshes the same
 * views when an event for the same show and season number arrives, keeping seenSeason in step with
 * the latest progress. The WatchUtil.OnWatchListener callbacks are empty, so episode-level updates
 * change nothing in this row.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.collection.SparseArrayCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.event.SeasonSeenEvent;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestSeasonStats;
import com.lantatia.tvshowtime.model.RestSeenSeason;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EViewGroup(R.layout.item_season_progress)
public class SeasonProgressItemView extends KBaseView implements
		WatchUtil.OnWatchListener {

	@Bean
	public WatchUtil watchUtil;
	@EventBusGreenRobot
	public EventBus bus;

	@ViewById
	public TextView seasonNumber;
	@ViewById
	public TextView seasonNumberGhost;
	@ViewById
	public ProgressBar seasonProgressBar;
	@ViewById
	public TextView seasonProgressDetails;
	@ViewById
	public TextView seasonProgressGhost;
	@ViewById
	public TextView seasonProgressTimes;
	@ViewById
	public ImageView seasonStatus;
	@ViewById
	public View seasonStatusWrapper;

	/**
	 * The show and season last passed to bind; onSeasonSeenEvent matches events against them, and
	 * the click handler reads the seen count from seenSeason.
	 */
	private RestShow show;
	private RestSeenSeason seenSeason;



	public SeasonProgressItemView(Context context) {
		super(context);
	}

	/**
	 * show, season, stats, maxSeasonNumber and maxEpisodeNumber must be non-null, because each is
	 * dereferenced or unboxed; minSeason, line and both maps are passed through unchanged to
	 * markSeason.
	 */
	public void bind(final RestShow show, final RestSeenSeason season,
					 final RestSeasonStats stats, final SparseArrayCompat<RestSeenSeason> seenMap,
					 final SparseArrayCompat<RestSeasonStats> statsMap,
					 final Integer minSeason, final int line,
					 Integer maxSeasonNumber, Integer maxEpisodeNumber) {
		this.show = show;
		this.seenSeason = season;
		final int progress = season.getSeenEpisodes();
		final int aired = stats.getAired();
		final int total = stats.getTotal();
		// A season is complete when at least one episode is seen and the seen count covers every
		// aired episode; for example 8 seen of 8 aired (10 total) turns the checkmark on, while 0
		// seen of 0 aired leaves it off.
		seasonStatus.setActivated(progress > 0 && progress >= aired);
		if (seasonStatus.isActivated()) {
			seasonStatus.setImageResource(R.drawable.checkmark_big_thick);
			int elevation = getResources().getDimensionPixelSize(R.dimen.progress_elevation);
			ViewCompat.setElevation(seasonStatus,elevation);
		} else {
			seasonStatus.setImageDrawable(null);
			ViewCompat.setElevation(seasonStatus,0f);
		}
		seasonStatusWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The seen count is read when the click happens, so a value updated by
				// onSeasonSeenEvent is used, while aired stays the value captured at bind.
				watchUtil.markSeason(supportActivity, show, season, stats,
						seenMap, statsMap, minSeason, line, seenSeason.getSeenEpisodes(),
						aired, SeasonProgressItemView.this,"season-detail");
			}
		});
		seasonNumber.setText(getContext().getString(R.string.SeasonNumber,
				String.format("%d", stats.getSeasonNumber())));
		// ghost texts reserve room for the widest number in the list
		if (maxSeasonNumber < 10) {
			seasonNumberGhost.setText(getContext().getString(R.string.SeasonNumber,"0"));
		} else if (maxSeasonNumber < 100) {
			seasonNumberGhost.setText(getContext().getString(R.string.SeasonNumber,"00"));
		} else if (maxSeasonNumber < 1000) {
			seasonNumberGhost.setText(getContext().getString(R.string.SeasonNumber,"000"));
		} else {
			seasonNumberGhost.setText(getContext().getString(R.string.SeasonNumber,"0000"));
		}

		// The maximum is total episodes, not aired ones, so a season watched up to its last aired
		// episode can still show a partial bar, for example 8 of 10.
		seasonProgressBar.setMax(total);
		seasonProgressBar.setProgress(progress);
		// The repeat counter appears only above one: 2 shows "x2", while 1 or 0 hides the label.
		int nbTimes = show.getNbTimesWatchedSeason(season.getSeasonNumber());
		seasonProgressTimes.setText(String.format("x%d", nbTimes));
		seasonProgressTimes.setVisibility(nbTimes > 1 ? View.VISIBLE : View.GONE);
		seasonProgressDetails.setText(String.format("%d/%d",
				progress, total));
		// Reserves width for the seen/total text the same way, keyed on the largest episode count
		// in the list.
		if (maxEpisodeNumber < 10) {
			seasonProgressGhost.setText(String.format("%s/%s", "0","0"));
		} else if (maxEpisodeNumber < 100) {
			seasonProgressGhost.setText(String.format("%s/%s", "00","00"));
		} else if (maxEpisodeNumber < 1000) {
			seasonProgressGhost.setText(String.format("%s/%s", "000","000"));
		} else {
			seasonProgressGhost.setText(String.format("%s/%s", "0000","0000"));
		}
	}

	@Subscribe
	public void onSeasonSeenEvent(SeasonSeenEvent event) {
		RestShow manageShow = event.getShow();
		// Events without a show, and below those without a season, are ignored.
		if (manageShow == null) {
			return;
		}
		// The event is matched first on show equality and then on season number, so only the row
		// for that exact season updates.
		if (manageShow.equals(show)) {
			int progress = event.getProgress();
			RestSeasonStats stats = event.getStats();
			RestSeenSeason season = event.getSeason();
			if(season == null) {
				return;
			}
			if (season.getSeasonNumber().equals(seenSeason.getSeasonNumber())) {
				// Stored so a later tap on the status area passes the new seen count to
				// markSeason.
				seenSeason.setSeenEpisodes(progress);
				// Aired and total come from the event's stats, which must be non-null here, and
				// replace the values used in bind; the bar's maximum keeps the total set in bind.
				seasonStatus.setActivated(progress > 0 && progress >= stats.getAired());
				if (seasonStatus.isActivated()) {
					seasonStatus.setImageResource(R.drawable.checkmark_big_thick);
					int elevation = getResources().getDimensionPixelSize(R.dimen.progress_elevation);
					ViewCompat.setElevation(seasonStatus,elevation);
				} else {
					seasonStatus.setImageDrawable(null);
					ViewCompat.setElevation(seasonStatus,0f);
				}
				seasonProgressBar.setProgress(progress);
				int nbTimes = show.getNbTimesWatchedSeason(season.getSeasonNumber());
				seasonProgressTimes.setText(String.format("x%d", nbTimes));
				seasonProgressTimes.setVisibility(nbTimes > 1 ? View.VISIBLE : View.GONE);
				seasonProgressDetails.setText(String.format("%d/%d",
						progress, stats.getTotal()));
				// Requests a new layout pass for the status area after its image and elevation may
				// have changed.
				seasonStatusWrapper.requestLayout();
			}
		}
	}

	/**
	 * This listener callback and the four after it are empty, so only bind and SeasonSeenEvent
	 * change this row.
	 */
	@Override
	@UiThread
	public void updateEpisodeWatched(RestEpisode episode) {
	}

	@Override
	@UiThread
	public void confirmEpisodeWatched(RestEpisode episode) {
	}

	@Override
	@UiThread
	public void cancel() {
	}

	@Override
	@UiThread
	public void updatePreviousEpisodesWatched(RestEpisode episode) {
	}

	@Override
	@UiThread
	public void confirmPreviousEpisodesWatched(RestEpisode episode) {
	}

}
