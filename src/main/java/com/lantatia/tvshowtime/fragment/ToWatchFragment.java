/*
 * Shows the user's to-watch episodes in a sticky-header list, with a pull-down gesture that loads
 * earlier, already seen episodes. The adapter owns the data. The fragment registers as its load
 * listener, asks it for pages, and reacts in onLoading, onLoaded and onError by driving the
 * loading indicator, the header views and the scroll position. Event-bus messages about shows,
 * episodes, setup and accounts reset the adapter so the next load rebuilds the list. Scrolling
 * aims at the boundary between seen and unseen episodes, index nbSeen, and scrollInitialized
 * records that the first placement has happened.
 */
package com.lantatia.tvshowtime.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.github.magiepooh.recycleritemdecoration.ItemDecorations;
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.GetStartedActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity;
import com.lantatia.tvshowtime.adapter.KMainPagerAdapter;
import com.lantatia.tvshowtime.adapter.TZRecyclerAdapter;
import com.lantatia.tvshowtime.adapter.ToWatchAdapter;
import com.lantatia.tvshowtime.event.AccountEvent;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.EpisodeLoadingEvent;
import com.lantatia.tvshowtime.event.MoreShowsLoadedEvent;
import com.lantatia.tvshowtime.event.ScrollToWatchEvent;
import com.lantatia.tvshowtime.event.SetupEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowLoadingEvent;
import com.lantatia.tvshowtime.event.UserChangedEvent;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.util.UiUtils;
import com.lantatia.tvshowtime.view.PastPTRHeaderView;
import com.lantatia.tvshowtime.widget.SpeedyStickyLayoutManager;
import com.lantatia.tvshowtime.widget.TZButton;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_to_watch)
public class ToWatchFragment extends TZMainSupportFragment implements
        TZRecyclerAdapter.OnLoadListener {

    /**
     * Gates pull-to-refresh in checkCanDoRefresh and is flipped from outside through
     * setPTRenabled. It is kept across recreation with the other instance state.
     */
    @InstanceState
    boolean ptr = true;

    /**
     * Kept across recreation so that replayed results (requestId -1) do not move a list that was
     * already placed.
     */
    @InstanceState
    boolean scrollInitialized = false;

    @Bean
    ToWatchAdapter adapter;

    @Bean
    TZIntent tzIntent;

    @EventBusGreenRobot
    EventBus bus;

    @ViewById
    PtrFrameLayout ptrFrameLayout;

    @ViewById
    PastPTRHeaderView headerView;

    @ViewById
    View toWatchHeader;

    @ViewById
    View setupHeader;

    @ViewById
    View noMoreHeader;

    @ViewById
    RecyclerView toWatchList;

    @ViewById
    View emptyList;

    @ViewById
    TZButton btDiscoverShows;

    private StickyLayoutManager lm;

    /**
     * Runs before any view exists, so the adapter already has its load listener when the first
     * load is requested.
     */
    @AfterInject
    void init() {
        adapter.register(this);
        adapter.bind(this);
    }

    @AfterViews
    void initViews() {
        // The layout manager takes the adapter so it can tell which rows are sticky headers. Every
        // position query below goes through lm, so those queries check it for null while no view
        // exists.
        lm = new SpeedyStickyLayoutManager(getContext(), adapter);
        lm.elevateHeaders(2);
        toWatchList.setAdapter(adapter);

        // Only item view types 3 and 4 get the divider drawable. Other rows are drawn without a
        // line.
        VerticalItemDecoration decoration = ItemDecorations.vertical(getContext())
                .type(3, R.drawable.horizontal_divider)
                .type(4, R.drawable.horizontal_divider)
                .create();
        toWatchList.addItemDecoration(decoration);
        toWatchList.setItemAnimator(null);

        toWatchList.setLayoutManager(lm);
        ptrFrameLayout.addPtrUIHandler(headerView);
        ptrFrameLayout.autoRefresh(false);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when all four hold: pulling is enabled, row 0 is fully
                // visible, the list cannot scroll further up, and the adapter has an earlier page.
                // Otherwise the gesture just scrolls the list.
                return ptr && isListAtTop() && PtrDefaultHandler
                        .checkContentCanBePulledDown(frame, toWatchList, header)
                        && adapter.hasLess();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefreshStarted(frame);
            }
        });
        // With pull-to-refresh off, the frame starts the refresh on release instead of as soon as
        // the pull passes the header height.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setDurationToCloseHeader(100);
    }

    /**
     * A positive pos jumps straight to that row and places it 27dp below the top. Zero or a
     * negative pos smooth-scrolls to row 0. If lm is null, the smooth-scroll branch still runs
     * when the list view exists. The flag stays unset only when neither view is there.
     */
    private void initScroll(int pos) {
        if (pos > 0 && lm != null) {
            lm.scrollToPositionWithOffset(pos, UiUtils.Companion.dpToPx(getContext(), 27));
            scrollInitialized = true;
        } else if (toWatchList != null) {
            toWatchList.smoothScrollToPosition(0);
            scrollInitialized = true;
        }
    }

    @Override
    public void initToolbar() {
        setTitle(getString(R.string.ToWatchSideMenuTitle));
        updateToolbarTransparency(false);
        updateToolbarVisibility(View.VISIBLE);
    }

    @Click
    void btConfigure() {
        GetStartedActivity_.intent(getContext()).setupProgress(true).start();
    }

    @Click
    void btDiscoverShows() {
        baseActivity.activityHelper.openMain(baseActivity, null, KMainPagerAdapter.PAGES.DISCOVER.ordinal(), true);
    }

    /**
     * Pixels between the bottom of the last visible row and the bottom of the list. For example, a
     * list bottom of 1800 and a last row bottom of 1500 give 300. Returns 0 before views exist or
     * when no row is laid out.
     */
    public int getBottomSpacing() {
        if (lm == null) {
            return 0;
        }

        View v = lm.findViewByPosition(lm.findLastVisibleItemPosition());
        if (v == null) {
            return 0;
        }

        return toWatchList.getBottom() - v.getBottom();
    }

    private boolean isListAtTop() {
        return lm != null
                && lm.findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * Header rows carry no episode data and therefore count as not watched.
     */
    private boolean isListAtWatched() {
        return lm != null && adapter.getItem(lm.findFirstVisibleItemPosition()).getData() != null && adapter.getItem(lm.findFirstVisibleItemPosition()).getData().isSeen();
    }

    /**
     * nbSeen - 1 + 1 equals nbSeen, the index of the first row after the seen ones. With nbSeen =
     * 5, the three checks are: above when the first visible row is below 5, at when the first
     * fully visible row is 5, below when it is above 5. All three are false when nothing is seen.
     */
    private boolean isListAboveLastWatched() {
        return lm != null
                && (adapter.getNbSeen() > 0)
                && lm.findFirstVisibleItemPosition() < (adapter.getNbSeen() - 1 + 1);
    }

    private boolean isListAtLastWatched() {
        return lm != null
                && (adapter.getNbSeen() > 0)
                && lm.findFirstCompletelyVisibleItemPosition() == (adapter.getNbSeen() - 1 + 1);
    }

    private boolean isListBelowLastWatched() {
        return lm != null
                && (adapter.getNbSeen() > 0)
                && lm.findFirstCompletelyVisibleItemPosition() > (adapter.getNbSeen() - 1 + 1);
    }

    /**
     * An empty adapter counts as being at the bottom.
     */
    private boolean isListAtBottom() {
        return adapter.getItemCount() == 0
                || (lm != null && lm.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1));
    }

    @UiThread
    @Override
    public void scrollToTop() {
        if (!isResumed())
            return;

        if (adapter == null){
            return;
        }

        // The fling is stopped first so the position checks below read a settled list. A load in
        // progress leaves the call at that point.
        toWatchList.stopScroll();
        if (adapter.isLoading()) {
            return;
        }

        // A refresh happens when the list already sits where a tap would send it: at the top with
        // nothing seen, exactly at the seen boundary, at the top with nothing left to watch, or at
        // the bottom on a seen episode. An empty list also refreshes. Otherwise the list jumps to
        // the boundary or the top. Example: nbSeen = 5 and the first visible row is 12, so it is
        // below the boundary and scrolls to row 5.
        if ((isListAtTop() && adapter.getNbSeen() == 0)
                || isListAtLastWatched() || adapter.getItemCount() == 0) {
            refresh();
        } else if (isListAtTop() && adapter.getNbToWatch() == 0) {
            refresh();
        } else if (isListAtBottom() && isListAtWatched()) {
            refresh();
        } else if (!isListAtTop() && isListBelowLastWatched()) {
            initScroll(adapter.getNbSeen());
        } else if (!isListAtTop() && adapter.getNbToWatch() == 0) {
            initScroll(0);
        } else if (isListAboveLastWatched()) {
            initScroll(adapter.getNbSeen());
        } else {
            initScroll(0);
        }
    }

    /**
     * The first load, or a forced one, goes to the adapter. Otherwise the cached result is
     * replayed through onLoaded with requestId -1, which skips loaded() and any forced scroll. The
     * loading indicator is shown again if a load is still marked as running.
     */
    private void load(int page, boolean isFromScroll) {
        if (!adapter.isLoaded() || isFromScroll) {
            adapter.load(page, 0);
        } else {
            onLoaded(-1, 0, adapter.getNbEpisodes());
            if (mLoading)
                loading();
        }
    }

    @UiThread
    void refreshAll() {
        // nbSeen is read before reset() so the list can return to the old boundary while page 0
        // reloads. When the fragment is not resumed, only the reset happens.
        int previousNbSeen = adapter.getNbSeen();
        adapter.reset();
        refreshed();
        if (!isResumed())
            return;
        toWatchList.stopScroll();
        initScroll(previousNbSeen);
        load(0, true);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAll();
    }

    /**
     * With no earlier page, loaded() closes the pull header at once so it does not hang open.
     */
    public void onRefreshStarted(View view) {
        if (adapter.hasLess()) {
            adapter.loadPreviousPage(0);
        } else {
            loaded();
        }
    }

    @UiThread
    @Override
    public void loaded() {
        // Also ends the pull header. Nothing happens while the fragment is not resumed.
        if (!isResumed())
            return;
        super.loaded();
        ptrFrameLayout.refreshComplete();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoading(int requestId, int page) {
        if (!isResumed())
            return;
        // Only page 0 shows the full loading indicator. Pull and scroll pages load silently.
        if (page == 0) {
            loading();
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onLoaded(int requestId, final int page, final int nb) {
        // A negative requestId marks a replay from load(): the indicator is left alone and only
        // the one-time scroll below applies. For page 0, at most one header is shown. The setup
        // header appears when the list is empty but the user has shows, or when the list is
        // non-empty, provided the account is not set up in either case. The no-more header appears
        // when rows exist but none are left to watch. Otherwise an idle list moves to the seen
        // boundary.
        refreshed();
        if (!isResumed())
            return;
        if (requestId >= 0) {
            unscheduleLoading();
            loaded();
        }
        if (page == 0) {
            setupHeader.setVisibility(View.GONE);
            noMoreHeader.setVisibility(View.GONE);
            emptyList.setVisibility(nb == 0 ? View.VISIBLE : View.GONE);

            if (nb > 0) {
                app.scheduleWidgetsNotification();
            }

            if (nb == 0 && app.getUser() != null && app.getUser().hasShows() > 0 && isNotSet()) {
                setupHeader.setVisibility(View.VISIBLE);
                if (requestId >= 0)
                    lm.scrollToPosition(0);
            } else if (nb > 0 && isNotSet()) {
                setupHeader.setVisibility(View.VISIBLE);
                if (requestId >= 0)
                    lm.scrollToPosition(0);
            } else if (nb > 0 && adapter.getNbToWatch() == 0) {
                noMoreHeader.setVisibility(View.VISIBLE);
                if (requestId >= 0)
                    lm.scrollToPosition(adapter.getItemCount() - 1);
            } else if (requestId >= 0 && toWatchList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && requestId >= 0) {
                initScroll(adapter.getNbSeen());
            }
            // Fresh responses are positioned above and count as the first positioning; replays
            // position only until then.
            if (requestId >= 0) {
                scrollInitialized = true;
            } else if (!scrollInitialized) {
                initScroll(adapter.getNbSeen());
            }
        } else if (page < 0) {
            // A negative page is an earlier page that arrived from a pull. After 100ms, if the
            // list is idle, it jumps to row nb + 1, below the pull header plus 27dp. For example,
            // 4 new rows send it to row 5.
            if (requestId >= 0) {
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toWatchList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            lm.scrollToPositionWithOffset(nb + 1, headerView.getHeight()
                                    + UiUtils.Companion.dpToPx(getContext(), 27));
                        }
                    }
                }, 100);
            }
        } else {
            emptyList.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the user's time spent is 0 and every episode row is an unseen S1E1. Rows
     * without data are skipped. A null user or null stats gives false. An empty list with zero
     * time gives true. One unseen S2E1 makes it false.
     */
    private boolean isNotSet() {
        boolean notSet = (app.getUser() != null && app.getUser().getStats() != null && app.getUser()
                .getStats().getTimeSpent() == 0);
        for (int i = 0; notSet && i < adapter.getItemCount(); i++) {
            RestEpisode episode = adapter.getItem(i).getData();
            if ((episode != null && episode.isSeen())
                    || (episode != null && !episode.isSeen() && (episode.getSeasonNumber() != 1 || episode
                            .getNumber() != 1))) {
                notSet = false;
            }
        }
        return notSet;
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    @Override
    public void onError(int requestId, int page, int nb, final Exception e) {
        if (!isResumed())
            return;
        // With nothing to show, the error is handled like a load result so the empty and setup
        // views still appear. The network error is reported in both cases.
        if (adapter.isEmpty()) {
            onLoaded(requestId, page, nb);
        } else {
            loaded();
        }
        activity.networkError(e);
    }

    public void setPTRenabled(boolean enabled) {
        ptr = enabled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the adapter again after onPause detached it. Any pending loading state is
        // cleared when data is already present.
        adapter.attach(this);
        if (adapter.isLoaded())
            loaded();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the fling and ends loading and pull state so nothing is left spinning while the
        // fragment is paused.
        adapter.detach(this);
        if (toWatchList != null)
            toWatchList.stopScroll();
        loaded();
    }

    @Override
    public void onDestroy() {
        // The adapter is torn down before the superclass.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        app.sendFA(activity, "/to_see");
        initToolbar();
        // mRefresh decides between a fresh load and replaying what the adapter already holds.
        load(0, mRefresh);
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        loaded();
    }

    @Subscribe
    public void onShowLoadingEvent(ShowLoadingEvent e) {
        e.getShow();
        // Shows the loading indicator while a show is loading elsewhere and clears it when the
        // load finishes.
        if (e.isLoaded()) {
            unscheduleLoading();
        } else {
            scheduleLoading();
        }
    }

    @Subscribe
    public void onShowEvent(ShowEvent e) {
        adapter.reset();
    }

    @Subscribe
    public void onEpisodeLoadingEvent(EpisodeLoadingEvent e) {
        e.getEpisode();
        boolean loaded = e.isLoaded();
        String source = e.getSource();
        // Loads started from this list ("to-watch") never schedule the indicator. Any finished
        // load clears it.
        if (loaded) {
            unscheduleLoading();
        } else if (!"to-watch".equals(source) && !loaded) {
            scheduleLoading();
        }
    }

    @Subscribe
    public void onEpisodeEvent(EpisodeEvent e) {
        RestEpisode episode = e.getEpisode();
        String source = e.getSource();
        if (episode == null)
            return;
        // Only changes coming from other sources reset the adapter. Null episodes are ignored.
        if (!"to-watch".equals(source)) {
            adapter.reset();
        }
    }

    @Subscribe
    public void onSetupEvent(SetupEvent e) {
        adapter.reset();
    }

    @Subscribe
    public void onAccountEvent(AccountEvent e) {
        // Events without a user are ignored.
        if (e.getUser() == null)
            return;
        adapter.reset();
    }

    @Subscribe
    public void onUserChangedEvent(UserChangedEvent e) {
        // Events without a user are ignored.
        if (e.getUser() == null)
            return;
        adapter.reset();
    }

    @Subscribe
    public void onScrollToWatchEvent(ScrollToWatchEvent e) {
        // The footer is rebuilt before scrolling. An event nbSeen of 0 goes to the top only when
        // lm exists. Otherwise the list goes to the adapter's own seen boundary.
        setupHeader.setVisibility(View.GONE);
        adapter.initFooter();
        if (e.getNbSeen() == 0 && lm != null)
            initScroll(0);
        else
            initScroll(adapter.getNbSeen());
    }

    @Subscribe
    public void onMoreShowsLoadedEvent(MoreShowsLoadedEvent e) {
        // Merges the extra episodes into page 0 at the position the event carries.
        adapter.updateEpisodes(0, e.getPosition(), e.getEpisodes(), 1);
    }
}
