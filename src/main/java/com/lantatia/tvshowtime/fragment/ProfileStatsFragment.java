/*
 * Shows a user's profile statistics in a vertical RecyclerView backed by a ProfileStatsAdapter,
 * and turns the adapter's load callbacks into the screen's loading state. init binds the adapter
 * to a user, initViews wires up the list, and load either reuses an already loaded result through
 * onLoaded or asks the adapter to fetch. The adapter reports to this fragment only between
 * onResume (attach) and onPause (detach), and each callback also returns early unless the fragment
 * is resumed.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.ProfileStatsAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.EpisodeEvent;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_profile_stats)
public class ProfileStatsFragment extends ProfileBodyFragment implements TZRecyclerAdapter.OnLoadListener {

	@Bean
	public ProfileStatsAdapter adapter;

	@EventBusGreenRobot
	public EventBus bus;

	@ViewById
	public RecyclerView recyclerView;

	private LinearLayoutManager lm;

	/**
	 * True when the list is empty or its last item is fully visible; an empty adapter counts as at
	 * the bottom even before lm exists.
	 */
	private boolean isListAtBottom() {
		return adapter.getItemCount() == 0
				|| (lm != null && lm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1);
	}

	/**
	 * False until initViews creates lm, so scrollToTop then treats the list as not at the top.
	 */
	private boolean isListAtTop() {
		return lm != null && lm.findFirstVisibleItemPosition() == 0;
	}

	@AfterInject
	@Override
	public void init() {
		super.init();
		// The signed-in user's own profile and another user's profile are reported under different
		// screen name patterns, each filled in with userId.
		if (app.getUserId().equals(userId)) {
			setScreenName("/stats/profile/%d", userId);
		} else {
			setScreenName("/stats/user/%d", userId);
		}
		// Prefers the user set up by the parent class and falls back to the app's current user; if
		// both are null the adapter stays unbound.
		if (user != null) {
			adapter.bind(user);
		} else if (app.getUser() != null) {
			adapter.bind(app.getUser());
		}
	}

	@Override
	public void initToolbar() {
		super.initToolbar();
		setTitle(getResources().getString(R.string.StatsTitle));
	}

	@AfterViews
	public void initViews() {
		lm = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(lm);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		VerticalItemDecoration verticalItemDecoration = ItemDecorations.vertical(getContext()).first(R.drawable.item_decoration_vertical_divider).create();
		recyclerView.addItemDecoration(verticalItemDecoration);
		recyclerView.clearOnScrollListeners();
	}

	@Override
	public void load() {
		// A cached result is reused unless a refresh was requested; key -1 and page 0 mark this
		// replayed completion, which only ends the loading state.
		if (adapter.isLoaded() && !mRefresh) {
			onLoaded(-1, 0, adapter.getItemCount());
		} else {
			adapter.load();
		}
	}

	@Override
	public void onDestroy() {
		adapter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		recyclerView.setAdapter(null);
	}

	@Subscribe
	public void onEpisodeEvent(EpisodeEvent event) {
		// Only events that carry an episode, and only on the signed-in user's own stats, reset the
		// data.
		if (event.getEpisode() == null)
			return;
		if (!userId.equals(app.getUserId()))
			return;
		reset();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onError(int key, int page, int nb, final Exception e) {
		if (!isResumed())
			return;
		// With nothing shown, the error counts as a finished load; either way the loading state
		// ends before networkError offers a retry that calls load again.
		if(adapter.isEmpty()) {
			onLoaded(key, page, nb);
		} else {
			loaded();
		}
		networkError(e, () -> {
			load();
			return Unit.INSTANCE;
		});
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoaded(int key, int page, int nb) {
		if (!isResumed())
			return;
		loaded();
	}

	@UiThread(propagation = UiThread.Propagation.REUSE)
	@Override
	public void onLoading(int key, int page) {
		if (!isResumed())
			return;
		// Only the first page shows the loading state.
		if (page == 0) {
			loading();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		if (recyclerView != null)
			recyclerView.stopScroll();
		loaded();
	}

	@Override
	public void onResume() {
		// Attaching before super.onResume is harmless for early callbacks, since the isResumed
		// checks drop them.
		adapter.attach(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		sendEvent(userId, "prf-stats_screen_opened");
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	@UiThread
	public void refreshAll() {
		// The reset happens even when not resumed; scrolling and reloading need the views and run
		// only while resumed.
		adapter.reset();
		if(!isResumed())
			return;
		recyclerView.stopScroll();
		lm.scrollToPosition(0);
		load();
	}

	@Override
	public void reset() {
		if (adapter != null)
			adapter.reset();
	}

	@Override
	public void scrollToTop() {
		// Tapping while already at the top, or on an empty list, refreshes instead of scrolling.
		if (!isListAtTop() && (adapter == null || adapter.getItemCount() != 0)) {
			if (recyclerView != null)
				recyclerView.smoothScrollToPosition(0);
		} else
			refresh();
	}

	@Override
	public void scrollToTop(int y) {
		// Same choice as scrollToTop, but it jumps without animation and places item 0 at offset
		// y.
		if (!isListAtTop() && (adapter == null || adapter.getItemCount() != 0)) {
			if (lm != null)
				lm.scrollToPositionWithOffset(0, y);
		} else
			refresh();
	}
}
