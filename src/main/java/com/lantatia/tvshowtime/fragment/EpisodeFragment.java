/*
 * Shows episodes as swipeable pages, one episode view per page, starting from an episode given as
 * a parcel or as show and episode ids. On resume, load fetches that episode if none is known yet;
 * once it is fetched, or a page is selected, episodeSelected adds its previous and next episodes
 * as new pages, before or after it depending on layout direction. The fetching set keeps each
 * episode id to a single page. Selecting a page makes its episode current, updates the ids kept in
 * instance state, and posts an EpisodeSelectedEvent.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import androidx.core.app.ActivityManagerCompat;

import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.EpisodesPagerAdapter;
import com.lantatia.tvshowtime.event.ConfigurationChangedEvent;
import com.lantatia.tvshowtime.event.EpisodeSelectedEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.view.EpisodeView;
import com.lantatia.tvshowtime.view.EpisodeView_;

import java.util.HashMap;
import java.util.HashSet;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

@EFragment(R.layout.fragment_episode)
@OptionsMenu(R.menu.episode)
public class EpisodeFragment extends TZSupportFragment {

	@Bean
	TZIntent tzIntent;
	@EventBusGreenRobot
	EventBus bus;

	@ViewById
	ViewPager pager;
	@OptionsMenuItem
	MenuItem menuShare;

	@Bean
	EpisodesPagerAdapter adapter;

	private RestEpisode episode;
	private HashSet<Integer> fetched = new HashSet<>();
	/**
	 * Ids that already have a page; entries are only removed in onDestroy, so each id is added to
	 * the adapter at most once per fragment.
	 */
	private HashSet<Integer> fetching = new HashSet<>();

	@FragmentArg
	@InstanceState
	Integer showId;
	@FragmentArg
	@InstanceState
	Parcelable episodeParcel;
	@FragmentArg
	@InstanceState
	Integer episodeId;

	public RestEpisode getEpisode() {
		return episode;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Share stays hidden until an episode is known; displayEpisode shows it.
		if (menuShare != null)
			menuShare.setVisible(episode != null);
	}

	@OptionsItem
	void menuShare() {
		if (episode == null)
			return;
		HashMap<String, String> additionalParams = new HashMap<>();
		additionalParams.put("View", "EpisodeDetailPage");
		tzIntent.shareEpisode(activity, additionalParams, new RestNewEpisode(episode), null);
	}

	@AfterInject
	void init() {
		// Runs after arguments are injected, so episodeId is already set here.
		setScreenName("/detail/episode/%d", episodeId);
		updateToolbarTransparency(true);
	}

	@AfterViews
	public void initViews() {
		pager.setAdapter(adapter);
		pager.clearOnPageChangeListeners();
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// The page's view may not have its episode yet; then nothing changes.
				EpisodeView episodeView = (EpisodeView) adapter
						.getView(position);
				episode = episodeView.getEpisode();
				if (episode != null) {
					episodeId = episode.getId();
					showId = episode.getShow().getId();
					// Clearing the parcel makes load fall back to the ids of the selected page
					// instead of the starting parcel.
					episodeParcel = null;
					episodeSelected(episode);
					bus.post(new EpisodeSelectedEvent(episode));
				}
			}

		});
	}

	@Override
	public void initToolbar() {
		String title = getString(R.string.TVShowTimeAppName);
		setTitle(episode != null ? episode.getName() : title);
		updateToolbarTransparency(true);
	}

	@UiThread
	void fetchEpisode(RestEpisode remote) {
		if (!isResumed())
			return;
		if (remote == null)
			return;
		if (fetching.contains(remote.getId()))
			return;
		fetching.add(remote.getId());
		EpisodeView view = EpisodeView_.build(getActivity(), remote);
		view.setFragment(this);
		adapter.addView(view);
		view.load(true, new EpisodeView.EpisodeListener() {

			@Override
			public void onEpisodeFetched(RestEpisode episode) {
				// Only the first fetched episode becomes current; later ones just lead to neighbor
				// fetching.
				if (EpisodeFragment.this.episode == null)
					EpisodeFragment.this.episode = episode;
				displayEpisode(episode);
				fetched.add(episode.getId());
			}
		});
	}

	@UiThread
	void displayEpisode(RestEpisode episode) {
		if (!isResumed())
			return;
		if (menuShare != null)
			menuShare.setVisible(true);
		episodeSelected(episode);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		bus.post(new ConfigurationChangedEvent());
	}

	private void episodeSelected(RestEpisode episode) {
		if (episode == null)
			return;
		// On low-RAM devices no neighbor pages are added from here, so the pager keeps only the
		// pages it already has.
		boolean isLowMemory = ActivityManagerCompat.isLowRamDevice((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE));
		if (episode.getPreviousEpisode() != null && !isLowMemory)
			fetchEpisode(episode.getPreviousEpisode(),
					TZUtils.isRTL() ? null : 0);
		if (episode.getNextEpisode() != null && !isLowMemory)
			fetchEpisode(episode.getNextEpisode(),
					TZUtils.isRTL() ? 0 : null);
	}

	@UiThread
	void fetchEpisode(RestEpisode remote, final Integer pos) {
		if (!isResumed())
			return;
		if (fetching.contains(remote.getId()))
			return;
		fetching.add(remote.getId());
		// The view gets only the show and episode ids and loads the details itself.
		EpisodeView view = EpisodeView_.build(getActivity(), new RestEpisode(
				showId, remote.getId()));
		view.setFragment(this);
		if (pos != null)
			adapter.addView(view, pos);
		else
			adapter.addView(view);
		view.load(true, new EpisodeView.EpisodeListener() {

			@Override
			public void onEpisodeFetched(RestEpisode episode) {
				fetched.add(episode.getId());
				// Chains to further neighbors only for a page inserted at the position the pager
				// currently shows; appended pages (pos null) never chain from here.
				if (pos != null
						&& pager != null
						&& pager.getCurrentItem() == pos)
					episodeSelected(episode);
			}
		});
	}

	@Override
	public void refresh() {
		// Only redraws the pages; nothing is fetched again.
		adapter.notifyDataSetChanged();
	}

	private void load() {
		// Runs only while no episode is known; the parcel wins over the ids, and the fetching
		// guard stops repeated resumes from adding duplicate pages.
		if (episode == null && episodeParcel != null) {
			fetchEpisode((RestEpisode) Parcels.unwrap(episodeParcel));
		} else if (episode == null && showId != null && episodeId != null) {
			fetchEpisode(new RestEpisode(showId, episodeId));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Releases the pages and forgets which ids were fetched or are being fetched.
		adapter.destroy();
		fetched.clear();
		fetching.clear();
		super.onDestroy();
	}

}
