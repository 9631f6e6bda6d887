/*
 * Agenda screen that shows episodes in a sticky-header list, filled page by page by AgendaAdapter.
 * The adapter reports back through onLoading, onLoaded and onError. Scrolling near the end loads
 * the next page, and pulling at the top loads the previous page. Becoming visible triggers a load
 * that reuses already loaded data unless mRefresh is set, while refresh resets the adapter and
 * forces a reload. Bus events reset the adapter without reloading, and resume and pause attach and
 * detach the fragment from the adapter.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AgendaAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.AgendaEvent;
import com.lantatia.tvshowtime.event.ForLaterShowEvent;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.view.PastPTRHeaderView;
import com.lantatia.tvshowtime.widget.SpeedyStickyLayoutManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_agenda)
public class AgendaFragment extends TZMainSupportFragment implements
		TZRecyclerAdapter.OnLoadListener {

	@EventBusGreenRobot
	EventBus bus;

	@ViewById
	PtrFrameLayout ptrFrameLayout;
	@ViewById
	PastPTRHeaderView headerView;
	@ViewById
	RecyclerView agendaList;
	@ViewById
	View emptyList;
	@Bean
	AgendaAdapter adapter;
	@Bean
	TZIntent tzIntent;

	/**
	 * Gates pull-to-refresh in checkCanDoRefresh; it is kept across recreation and changed through
	 * setPTRenabled.
	 */
	@InstanceState
	boolean ptr = true;

	private StickyLayoutManager lm;

	@AfterInject
	void init() {
		// Hands this fragment to the adapter through both register and bind before any view
		// exists, so the adapter can call back into the OnLoadListener methods below.
		adapter.register(this);
		adapter.bind(this);
	}

	@AfterViews
	void initViews() {
		lm = new SpeedyStickyLayoutManager(getContext(), adapter);
		lm.elevateHeaders(2);
		final VerticalItemDecoration decoration = ItemDecorations
				.vertical(getContext())
				.type(3, R.drawable.horizontal_divider)
				.create();
		agendaList.addItemDecoration(decoration);

		agendaList.setAdapter(adapter);
		// With no item animator, changes to the list appear without animation.
		agendaList.setItemAnimator(null);
		agendaList.setLayoutManager(lm);
		agendaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Prefetch rule: with 50 items the next page loads once the last visible position
				// reaches 44 (50 - 6). Nothing loads while a refresh is running or when the
				// adapter reports no more pages.
				if (ptrFrameLayout != null && !ptrFrameLayout.isRefreshing()
						&& adapter.hasMore()
						&& lm.findLastVisibleItemPosition() >= lm
								.getItemCount() - 6) {
					adapter.loadNextPage();
				}
			}
		});

		ptrFrameLayout.addPtrUIHandler(headerView);
		ptrFrameLayout.autoRefresh(false);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View headerview) {
				// A pull is accepted only when it is enabled, the first item is fully visible and
				// the list itself cannot scroll further up.
				return ptr && isListAtTop()
						&& PtrDefaultHandler.checkContentCanBePulledDown(
								frame, agendaList, headerview);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRefreshStarted(frame);
			}
		});
		// With pull-to-refresh off, the refresh starts when the user releases the pull rather than
		// as soon as the pull distance is reached; the header then closes over 100 ms.
		ptrFrameLayout.setPullToRefresh(false);
		ptrFrameLayout.setDurationToCloseHeader(100);
	}

	@Override
	public void initToolbar() {
		setTitle(getString(R.string.AgendaSideMenuTitle));
		updateToolbarTransparency(false);
		updateToolbarVisibility(View.VISIBLE);
	}

	private boolean isListAtTop() {
		// A null layout manager, as before initViews has run, counts as not being at the top.
		return lm != null && lm.findFirstCompletelyVisibleItemPosition() == 0;
	}

	/**
	 * An empty adapter counts as being at the bottom; because && binds tighter than ||, the
	 * manager check applies only to a non-empty list.
	 */
	private boolean isListAtBottom() {
		return adapter.getItemCount() == 0
				|| lm != null
				&& lm.findLastCompletelyVisibleItemPosition() == adapter
						.getItemCount() - 1;
	}

	/**
	 * Does nothing unless the fragment is resumed. It stops any fling, then returns early while a
	 * load is running. Otherwise it scrolls to position 0 if the list is not at the top and not
	 * empty, and refreshes if it is.
	 */
	@Override
	@UiThread
	public void scrollToTop() {
		if (!isResumed())
			return;
		if (adapter == null)
			return;
		agendaList.stopScroll();
		if (adapter.isLoading())
			return;
		if (!isListAtTop() && adapter.getItemCount() != 0) {
			if (agendaList != null)
				agendaList.smoothScrollToPosition(0);
		} else
			refresh();
	}

	/**
	 * The cached path calls onLoaded with start -1 and count 0, so the empty view and the widget
	 * scheduling update but no scroll to the top happens; otherwise the first page is requested.
	 */
	private void load(boolean forceRefresh) {
		if (adapter.isLoaded() && !forceRefresh)
			onLoaded(-1, 0, adapter.getNbEpisodes());
		else
			adapter.load(0);
	}

	@UiThread
	void refreshAll() {
		// The count of earlier items is read before reset is called, and that index becomes the
		// scroll target ahead of the forced reload.
		int nb = adapter.getNbPreviousItems();
		adapter.reset();
		refreshed();
		// reset and refreshed run even when the fragment is not resumed; only the view work is
		// skipped then.
		if (!isResumed())
			return;
		agendaList.stopScroll();
		lm.scrollToPosition(nb);
		load(true);
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAll();
	}

	public void onRefreshStarted(View view) {
		// A pull loads earlier items when the adapter has them; otherwise loaded() closes the pull
		// header straight away.
		if (adapter.hasLess)
			adapter.loadPreviousPage();
		else
			loaded();
	}

	@Override
	@UiThread
	public void loaded() {
		// When the fragment is not resumed, both the base loaded state and the pull header are
		// left untouched.
		if (!isResumed())
			return;
		super.loaded();
		ptrFrameLayout.refreshComplete();
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoading(int start, int count) {
		if (!isResumed())
			return;
		// Only a count of 0 switches to the loading state.
		if (count == 0)
			loading();
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onLoaded(int start, int count, final int nb) {
		// refreshed runs before the resume check, so it happens even while the fragment is paused.
		refreshed();
		if (!isResumed())
			return;
		loaded();
		// A count of 0 shows the empty view only when nb is 0 and schedules the widget
		// notification when nb is above 0; a start of 0 or more scrolls to the top.
		if (count == 0) {
			emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
			if (nb > 0)
				app.scheduleWidgetsNotification();
			if (start >= 0)
				lm.scrollToPosition(0);
		} else if (count < 0) {
			// For a negative count, if the list is idle after 100 ms it moves item nb + 1 to sit
			// below the header height plus 27 dp; for nb 5 that is item 6.
			emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);
			if (start >= 0)
				ptrFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (agendaList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
							lm.scrollToPositionWithOffset(
									nb + 1,
									headerView.getHeight() + UiUtils.Companion.dpToPx(getContext(), 27));
					}
				}, 100);
		} else
			emptyList.setVisibility(View.GONE);
	}

	@Override
	@UiThread(propagation = UiThread.Propagation.REUSE)
	public void onError(int start, int count, int nb, Exception e) {
		if (!isResumed())
			return;
		// On an empty adapter the error goes through onLoaded so the empty view updates; otherwise
		// loading simply ends. In both cases the activity reports the exception.
		if (adapter.isEmpty())
			onLoaded(start, count, nb);
		else
			loaded();
		activity.networkError(e);
	}

	public void setPTRenabled(boolean enabled) {
		ptr = enabled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Attaching here is paired with the detach in onPause.
		adapter.attach(this);
		// loaded() returns early while the fragment is not resumed, so the loaded state is applied
		// again here once the adapter has data.
		if (adapter.isLoaded())
			loaded();
	}

	@Override
	public void onPause() {
		super.onPause();
		adapter.detach(this);
		if (agendaList != null)
			agendaList.stopScroll();
		loaded();
	}

	@Override
	public void onDestroy() {
		// The adapter's own teardown runs before the base class destroys the fragment.
		adapter.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onFragmentVisible() {
		super.onFragmentVisible();
		app.sendFA(activity, "/to_come");
		initToolbar();
		// mRefresh from the base class decides whether already loaded data is reused or a reload
		// is forced.
		load(mRefresh);
	}

	@Override
	public void onFragmentInvisible() {
		super.onFragmentInvisible();
		loaded();
	}

	/**
	 * Each bus handler only resets the adapter; fetching again waits for a later load, for example
	 * from onFragmentVisible.
	 */
	@Subscribe
	public void onSetupEvent(SetupEvent event) {
		adapter.reset();
	}

	@Subscribe
	public void onAgendaEvent(AgendaEvent event) {
		adapter.reset();
	}

	@Subscribe
	public void onAccountEvent(AccountEvent event) {
		// Account events without a user are ignored.
		if (event.getUser() == null)
			return;
		adapter.reset();
	}

	@Subscribe
	public void onUserChangedEvent(UserChangedEvent event) {
		if (event.getUser() == null)
			return;
		adapter.reset();
	}

	@Subscribe
	public void onShowEvent(ShowEvent event) {
		RestShow show = event.getShow();
		if (show == null)
			return;
		// Only a followed show triggers a reset.
		if (show.isFollowed())
			adapter.reset();
	}

	@Subscribe
	public void onAgendaShowEvent(ForLaterShowEvent event) {
		// Resets only when the event carries no show.
		if (event.getShow() == null)
			adapter.reset();
	}
}
