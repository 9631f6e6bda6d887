/*
 * Fills one episode row in a list and keeps its watch status in step with the episode. Call the
 * two-argument bind first, because the three-argument bind reads both show and maxEpisode. The
 * three-argument bind sets the episode number, a zero-padded ghost number and the name. It then
 * chooses one of three status displays: a seen checkmark, the air date, or a no-date text. Tapping
 * the status calls watchUtil.mark with this view as the OnWatchListener, and the callbacks redraw
 * the checkmark or refresh the whole adapter. getEpisodeCommentatorsData copies commentator data
 * from a REST call into the episode.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.EpisodeActivity_;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.helper.WatchUtil;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EViewGroup(R.layout.item_episode_list)
public class EpisodeListItemView extends TZItemView<RestEpisode> implements WatchUtil.OnWatchListener {

	@ViewById
	TextView episodeNumber;
	@ViewById
	TextView episodeNumberGhost;
	@ViewById
	TextView episodeName;
	@ViewById
	View episodeStatusWrapper;
	@ViewById
	TextView episodeTimesWatched;
	@ViewById
	ImageView episodeStatus;
	@ViewById
	TextView episodeStatusText;
	@Bean
	WatchUtil watchUtil;
	@Bean
	CtaHelper ctaHelper;
	@EventBusGreenRobot
	EventBus bus;

	private RestShow show;
	private TZRecyclerAdapter adapter;
	/**
	 * Defaults to 0, so if the two-argument bind is never called the ghost number is padded to two
	 * digits.
	 */
	private int maxEpisode = 0;

	public EpisodeListItemView(Context context) {
		super(context);
	}

	public EpisodeListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EpisodeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Only stores state; nothing is drawn until the three-argument bind runs. Calling this after
	 * that bind has no visible effect until the row is bound again.
	 */
	public void bind(RestShow show, int maxEpisode) {
		this.show = show;
		this.maxEpisode = maxEpisode;
	}

	public void bind(final TZRecyclerAdapter adapter, int position, final RestEpisode episode) {
		super.bind(adapter, position, episode);
		// Returning here leaves every child view and the row's click listener exactly as an
		// earlier binding set them.
		if (episode == null)
			return;
		this.adapter = adapter;
		// Opens the episode screen with request code 1, passing the show id, the episode id and
		// the episode wrapped by Parcels.
		setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                EpisodeActivity_.intent(getContext()).showId(episode.getShow().getId())
                        .episodeId(episode.getId()).episodeParcel(Parcels.wrap(episode)).startForResult(1);
            }

        });
		String number = episode.getShortEpisodeNumber();
		episodeNumber.setText(number);
		// The ghost is zeros sized to the largest number in the list: maxEpisode 42 gives "00",
		// 250 gives "000" and 1200 gives "0000".
		if (maxEpisode < 100) {
			episodeNumberGhost.setText(String.format("%02d", 0));
		} else if (maxEpisode < 1000) {
			episodeNumberGhost.setText(String.format("%03d", 0));
		} else {
			episodeNumberGhost.setText(String.format("%04d", 0));
		}
		episodeName.setText(TZUtils.string(getContext(), episode.getName()));
		Date airDate = episode.getAirDate();
		// An aired or seen episode gets the checkmark status. An unaired episode with a future air
		// date shows that date. Every other case shows NoDateYet, including an unaired episode
		// whose air date has already passed.
		if (episode.isAired() || episode.isSeen())
			initEpisodeStatus(show, episode);
		else if (airDate != null && TZUtils.afterNow(airDate)) {
			episodeStatus.setVisibility(View.GONE);
			// Formats the date in the SHORT style of the device's default locale.
			String dateTime = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(airDate);
			episodeStatusText.setText(dateTime);
			episodeStatusText.setVisibility(View.VISIBLE);
		} else {
			episodeStatus.setVisibility(View.GONE);
			episodeStatusText.setText(R.string.NoDateYet);
			episodeStatusText.setVisibility(View.VISIBLE);
		}
	}

	@UiThread
	void initEpisodeStatus(final RestShow show, final RestEpisode episode) {
		// This method runs later on the main thread, so the activity may have paused by then; if
		// so, the status area keeps its previous state.
		if (!activity.isActivityResumed()) {
			return;
		}
		// The count text is always set, but it is shown only from 2 upward, for example "3x". A
		// count of 0 or 1 hides it.
		episodeTimesWatched.setText(String.format("%dx", episode.getNbTimesWatched()));
		episodeTimesWatched.setVisibility(episode.getNbTimesWatched() > 1 ? View.VISIBLE : View.GONE);
		// An episode counts as watched when either seen or internally seen is set; the checkmark
		// is then lifted by the progress_elevation dimension.
		episodeStatus.setActivated(episode.isSeen() || episode.isInternallySeen());
		if (episodeStatus.isActivated()) {
			episodeStatus.setImageResource(R.drawable.checkmark_big_thick);
			int progressElevation = getResources().getDimensionPixelSize(R.dimen.progress_elevation);
			ViewCompat.setElevation(episodeStatus, progressElevation);
		} else {
			episodeStatus.setImageDrawable(null);
			ViewCompat.setElevation(episodeStatus, 0);
		}
		episodeStatus.setVisibility(View.VISIBLE);
		episodeStatusText.setVisibility(View.GONE);
		// Passing !episode.isSeen() makes each tap toggle the state. Both the wrapper and the icon
		// get the same listener so the whole status area responds to a tap.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				watchUtil.mark(activity, show, episode, !episode.isSeen(), EpisodeListItemView.this, true,
						"season-detail");
			}
		};
		episodeStatusWrapper.setOnClickListener(listener);
		episodeStatus.setOnClickListener(listener);
	}

	/**
	 * Sets the checkmark from the new state and clears the emotion when the episode is now
	 * unwatched. initEpisodeStatus then redraws the whole status area, including the times-watched
	 * count and the tap listeners.
	 */
	@UiThread
	@Override
	public void updateEpisodeWatched(final RestEpisode episode) {
		if (!activity.isActivityResumed()) {
			return;
		}
		boolean activate = episode.isSeen() || episode.isInternallySeen();
		episodeStatus.setActivated(activate);
		if (episodeStatus.isActivated()) {
			episodeStatus.setImageResource(R.drawable.checkmark_big_thick);
			int progressElevation = getResources().getDimensionPixelSize(R.dimen.progress_elevation);
			ViewCompat.setElevation(episodeStatus, progressElevation);
		} else {
			episodeStatus.setImageDrawable(null);
			ViewCompat.setElevation(episodeStatus, 0);
		}
		if (!activate) {
			episode.setEmotion(null);
		}
		initEpisodeStatus(show, episode);
	}

	/**
	 * This view reacts only to updateEpisodeWatched and confirmPreviousEpisodesWatched; the other
	 * three watch callbacks do nothing.
	 */
	@Override
	public void cancel() {

	}

	@Override
	public void updatePreviousEpisodesWatched(RestEpisode episode) {

	}

	@Override
	public void confirmEpisodeWatched(RestEpisode episode) {

	}

	@UiThread
	@Override
	public void confirmPreviousEpisodesWatched(RestEpisode episode) {
		if (!activity.isActivityResumed()) {
			return;
		}
		// A full refresh is used because marking earlier episodes changes other rows. adapter is
		// the one stored by the three-argument bind.
		adapter.notifyDataSetChanged();
	}

	@UiThread
	public void onEpisodeDataReceived(RestEpisode episode) {
	}

	/**
	 * Runs on a background thread. Only a 200 response with a body updates the episode, copying
	 * the commentators and following-commentator count into it before the UI callback. Any
	 * exception is printed and the episode is left unchanged.
	 */
	@Background
	public void getEpisodeCommentatorsData(RestEpisode episode) {
		try {
			ResponseEntity<RestEpisode> response = app.getRestClient().getCommentatorsForEpisode(
					episode.getShow().getId(), episode.getId(), app.getUserId());
			if (response.getStatusCode() == HttpStatus.OK) {
				RestEpisode e = response.getBody();
				if (e == null)
					return;
				episode.setCommentators(e.getCommentators());
				episode.setNumberOfFollowingCommentators(e.getNbFollowingCommentators());
				onEpisodeDataReceived(episode);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
}
