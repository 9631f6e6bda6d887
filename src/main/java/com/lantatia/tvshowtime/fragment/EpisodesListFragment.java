/*
 * Shows the episodes of one season of a show in a RecyclerView and sets the toolbar from the
 * show's data. init binds the adapter to the show, season and minSeason, and initViews attaches
 * the adapter and scrolls to the latest seen episode. When no show object is available,
 * initToolbar starts loadShow in the background; showFetched then calls initToolbar again on the
 * UI thread.
 */
package com.lantatia.tvshowtime.fragment;

import android.os.Parcelable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.EpisodesListAdapter;
import com.lantatia.tvshowtime.helper.CtaHelper;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.view.UsersMedalsView;
import com.lantatia.tvshowtime.widget.SpeedyLinearLayoutManager;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_episodes_list)
public class EpisodesListFragment extends TZSupportFragment {

	@ViewById
	RecyclerView episodesList;
	@ViewById
	ImageView showPoster;
	@ViewById
	TextView episodeTitle;
	@ViewById
	UsersMedalsView followingCommentators;
	@FragmentArg
	@InstanceState
	Integer showId;
	@FragmentArg
	@InstanceState
	Parcelable showParcel;
	@FragmentArg
	@InstanceState
	Integer season;
	@FragmentArg
	@InstanceState
	Integer minSeason;

	@Bean
	EpisodesListAdapter adapter;
	@Bean
	CtaHelper ctaHelper;
	@EventBusGreenRobot
	EventBus bus;

	private RecyclerView.LayoutManager lm;
	private RestShow show;

	@AfterInject
	void init() {
		// A parcelled show is unwrapped only once and overwrites showId with the show's own id.
		if (show == null && showParcel != null) {
			show = Parcels.unwrap(showParcel);
			showId = show.getId();
		}
		setScreenName("/episodes_list/show/%d/season/%d", showId, season);
		adapter.register(this);
		// The show may still be null here when only showId was supplied; the adapter is bound
		// before any view exists.
		adapter.bind(show, season, minSeason);
	}

	@AfterViews
	void initViews() {
		lm = new SpeedyLinearLayoutManager(getContext());
		episodesList.setLayoutManager(lm);
		episodesList.addItemDecoration(new DividerItemDecoration(getContext(),
				DividerItemDecoration.VERTICAL));
		episodesList.setHasFixedSize(true);
		episodesList.setAdapter(adapter);
		if (adapter.isEmpty())
			return;
		// scroll to the last seen episode
		for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
			// The loop scans from the end, so the highest seen index wins: with items 0 to 4 and
			// items 1 and 3 seen, it scrolls to 3.
			if (adapter.getItem(i).isSeen()) {
				lm.scrollToPosition(i);
				break;
			}
		}
	}

	@Override
	public void initToolbar() {
		// A null show triggers a fetch whose success path calls initToolbar again, this time
		// reaching the else branch; on failure the title stays unset.
		if (show == null) {
			loadShow();
		} else {
			setTitle(show.getStrippedName());
			setSubtitle(getString(R.string.Season2X, season));
			updateToolbarTransparency(false);
		}
	}

	@Background
	void loadShow() {
		try {
			final ResponseEntity<RestShow> response = app.getRestClient()
					.getShowData(showId, app.langHelper.getUserLanguage(),
							app.getUserId());
			// Only HTTP 200 updates the show; any other status returns silently and calls neither
			// showFetched nor networkError.
			if (response.getStatusCode() == HttpStatus.OK) {
				show = response.getBody();
				showId = show.getId();
				showFetched();
			}
		} catch (final Exception e) {
			// Any exception, including one thrown by a null body at getId, is reported through the
			// activity's networkError.
			activity.networkError(e);
		}
	}

	@UiThread
	void showFetched() {
		initToolbar();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds visible rows on resume so episode data changed elsewhere is redrawn.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// episodesList is null once the view has been destroyed, hence the check.
		if (episodesList != null)
			episodesList.stopScroll();
	}

	@Override
	public void onDestroy() {
		// The adapter is released before the superclass teardown.
		adapter.onDestroy();
		super.onDestroy();
	}


}
