/*
 * Shows one tab's paged list of shows, chosen by the `type` argument (upcoming or watch list),
 * with pull-to-refresh and reloads driven by event-bus messages. `initViews` sets up the refresh
 * layout, a grid manager whose span sizes come from the adapter's items, and a scroll listener
 * that asks for the next page near the end; pulling down asks for the previous page instead. Every
 * load goes through `load`, which either replays a loaded event for data already held or resets
 * the adapter and requests it again. The adapter answers with loading, loaded and error events;
 * each handler ignores events from any other adapter.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterErrorEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KShowsViewModeChangedEvent
import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.helper.OnboardingHelper
import com.lantatia.tvshowtime.view.KShowsEpisodesPTRHeaderView_
import com.lantatia.tvshowtime.view.KSmartRefreshLayout
import com.lantatia.tvshowtime.widget.SmoothScrollGridLayoutManagerWrapper
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import kotlin.jvm.JvmField
import kotlin.random.Random
import kotlinx.android.synthetic.main.fragment_k_shows_tab.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EFragment(R.layout.fragment_k_shows_tab)
open class KShowsTabFragment : KMainTabFragment(), OnRefreshListener {

    /**
     * When null, `load` starts no request and the empty-state title is set to null.
     */
    @FragmentArg @JvmField final var type: KShowsAdapter.TYPE? = null
    @Bean lateinit var adapter: KShowsAdapter
    @Bean lateinit var onboardingHelper: OnboardingHelper
    @EventBusGreenRobot lateinit var bus: EventBus
    /**
     * Built only when a context exists in `initViews`; `updateItemDecorationAndSpanCount` adds it
     * in grid mode and removes it otherwise.
     */
    private var gridDecoration: RecyclerView.ItemDecoration? = null

    @AfterInject
    fun init() {
        // Runs after bean injection, before any view exists, so the adapter follows the fragment
        // lifecycle from the start.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    fun initViews() {
        // Pull-down is allowed only when `canScrollBack` finds earlier data the adapter can still
        // load.
        smartRefreshLayout.setEnableRefresh(canScrollBack())
        // Forward paging is done by the scroll listener below, not by the layout's load-more.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setRefreshHeader(KShowsEpisodesPTRHeaderView_.build(context))
        smartRefreshLayout.setOnRefreshListener(this)
        context?.let {
            gridDecoration = FlexibleItemDecoration(it)
                .addItemViewType(R.layout.item_entities_entity, 3).withEdge(true)
        }
        // Starts at one span; `updateItemDecorationAndSpanCount` sets the real count once `lm` is
        // assigned.
        val grid = SmoothScrollGridLayoutManagerWrapper(context, 1)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Each item picks its own span from the current span count, so it can fill a row
                // or one cell; a missing item or null `lm` gives 1.
                return adapter.getItem(position)
                    ?.getSpanSize(lm?.spanCount ?: 1, position) ?: 1
            }
        }
        // Must be set before `updateItemDecorationAndSpanCount`, which writes `spanCount` through
        // `lm`.
        lm = grid
        episodesList.layoutManager = lm
        updateItemDecorationAndSpanCount()
        episodesList.setHasFixedSize(true)
        adapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true)
        episodesList.adapter = adapter
        // Views can be rebuilt, so old listeners are dropped first to keep paging requests from
        // stacking.
        episodesList.clearOnScrollListeners()
        episodesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItem = lm?.findLastVisibleItemPosition() ?: 0
                val totalItemCount = (lm?.itemCount ?: 0)
                // No paging while a pull-to-refresh runs or once the adapter reports nothing more.
                if (smartRefreshLayout.getState() != RefreshState.Refreshing && adapter.hasMore) {
                    // Start loading the next page when close to the end of the list
                    if (lastVisibleItem >= totalItemCount - 6) {
                        // Example for the check above: with 40 items, paging starts once the last
                        // visible position reaches 34; nothing is requested while `uniqueKey` is
                        // null.
                        adapter.uniqueKey?.toInt()?.let { adapter.loadNextPage(it, true) }
                    }
                }
            }
        })
        initEmptyLayout()
    }

    private fun initEmptyLayout() {
        // Only the upcoming and watch-list types have a title; any other type gets null text.
        emptyListTitle.setText(
            when(type) {
                KShowsAdapter.TYPE.UPCOMING -> getString(R.string.MyShowsEmptyUpcomingTopMessage)
                KShowsAdapter.TYPE.WATCH_LIST -> getString(R.string.MyShowsEmptyWatchNextTopMessage)
                else -> null
            }
        )
        emptyListTitle.visibility = View.VISIBLE
        emptyImage.setImageResource(R.drawable.ic_tv_emptystate_illustration)
        emptyImage.visibility = View.VISIBLE
        emptyListMessage.setText(getString(R.string.MyShowsEmptyDefaultBottomMessage))
        emptyListMessage.visibility = View.VISIBLE
        emptyCTA.setText(getString(R.string.MyShowsEmptyDefaultButtonTitle))
        emptyCTA.visibility = View.VISIBLE
    }

    @Click
    fun emptyCTA() {
        KDiscoverMoreActivity_.intent(context).page(KDiscoverMorePagerAdapter.PAGE.SHOWS)
            .start()
    }

    /**
     * Grid-mode watch lists never allow pulling back; upcoming always does, given earlier data
     * exists.
     */
    private fun canScrollBack() = (adapter.hasLess && (type == KShowsAdapter.TYPE.UPCOMING ||
        (type == KShowsAdapter.TYPE.WATCH_LIST && app.myShowsView == "list")))

    override fun onPause() {
        super.onPause()
        episodesList?.stopScroll()
        // Clears the loading state so it does not stay shown while the fragment is paused.
        loaded()
    }

    override fun onResume() {
        super.onResume()
        // `mRefresh` is passed as `autoForce`, so a pending refresh forces a fresh load on return.
        load(mRefresh)
    }

    /**
     * The adapter is reset and any fling stopped before a manually forced reload.
     */
    override fun refresh() {
        super.refresh()
        adapter.reset()
        episodesList.stopScroll()
        load(false, true)
    }

    override fun scrollToTop(): Boolean {
        // May be called before injection, when the adapter is not yet set.
        if (!::adapter.isInitialized) return false
        // At the top or with nothing loaded, the tab reloads and reports true; otherwise it
        // scrolls to where current content starts, e.g. 2 earlier sections plus 5 earlier episodes
        // gives position 7.
        return if (isListAtTop() || adapter.mainItemCount == 0) {
            refresh()
            true
        } else {
            // Posted so the scroll runs after pending layout; the list may be gone by then.
            episodesList.post {
                episodesList?.stopScroll()
                val pos = adapter.nbPreviousSections + adapter.nbPreviousEpisodes
                episodesList?.smoothScrollToPosition(pos)
            }
            false
        }
    }

    /**
     * "Top" is the first item after the previously loaded earlier items, not position 0.
     */
    private fun isListAtTop() = lm?.findFirstVisibleItemPosition() ==
        adapter.nbPreviousSections + adapter.nbPreviousEpisodes

    private fun load(autoForce: Boolean = false, manualForce: Boolean = false) {
        // With data already loaded and no force, the loaded event is replayed so the view updates
        // without a new request.
        if (adapter.isLoaded && !autoForce && !manualForce && !mRefresh) {
            onAdapterLoadedEvent(KFlexibleAdapterLoadedEvent(adapter,
                0, adapter.nbPreviousEpisodes + adapter.nbEpisodes, -1))
            return
        }
        type?.let {
            adapter.reset()
            adapter.loadShows(Random.nextInt(), 0, false, it, manualForce)
        }
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        scheduleRefresh()
    }

    @Subscribe
    fun onShowEvent(event: KNewShowEvent) {
        type?.let {
            // Events whose source matches this tab's type are skipped, and nothing happens before
            // the first load.
            if (it.toString() != event.source && adapter.isLoaded) refreshIfVisible()
        }
    }

    @Subscribe
    fun onShowEvent(event: ShowEvent) {
        type?.let {
            if (it.toString() != event.source && adapter.isLoaded) refreshIfVisible()
        }
    }

    @Subscribe
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        // Runs once data is loaded and before the source check, so the modal can appear even when
        // no refresh follows.
        if (adapter.isLoaded) displayWatchlistClearedModalIfNecessary()
        // Changes from the "to-watch" source are skipped, and only the watch-list tab reloads.
        if (adapter.isLoaded && event.source != "to-watch") {
            if (type == KShowsAdapter.TYPE.WATCH_LIST) refreshIfVisible()
        }
    }

    @Subscribe
    fun onShowsViewModeEvent(event: KShowsViewModeChangedEvent) {
        if (type == KShowsAdapter.TYPE.WATCH_LIST) {
            // The list is emptied and reloaded with `autoForce` so content fits the new layout
            // mode.
            adapter.clear()
            // Without a view (destroyed while the tab is kept), initViews sets both once it is back.
            if (view != null) {
                updateItemDecorationAndSpanCount()
                smartRefreshLayout.setEnableRefresh(canScrollBack())
            }
            load(true)
        }
    }

    private fun displayWatchlistClearedModalIfNecessary() {
        // Only an empty watch list offers the cleared-watch-list modal; the helper decides whether
        // it is shown.
        if (type == KShowsAdapter.TYPE.WATCH_LIST && adapter.nbEpisodes == 0) {
            onboardingHelper.displayOnboardingModalIfNecessary(baseActivity,
                OnboardingHelper.OnboardingModalType.watchlistCleared,
                "watchlist_cleared_success_modal_seen")
        }
    }

    @Subscribe
    fun onAdapterLoadingEvent(event: KFlexibleAdapterLoadingEvent) {
        if (event.adapter != adapter) return
        // Views are reached through synthetic properties, which need a view.
        if (view == null) return
        // The full loading state appears only for page 0 and never during a pull-to-refresh.
        if (event.page == 0 && smartRefreshLayout.getState() != RefreshState.Refreshing) {
            loading()
        }
    }

    @Subscribe
    fun onAdapterLoadedEvent(event: KFlexibleAdapterLoadedEvent) {
        if (event.adapter != adapter) return
        // Called before the view check so the loading state clears even without a view.
        loaded()
        if (view == null) return
        if (event.page < 0) {
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.setEnableRefresh(canScrollBack())
            // The empty state shows only when both earlier and current episode counts are zero.
            val find = adapter.nbPreviousEpisodes + adapter.nbEpisodes == 0
            emptyList?.visibility = if (find) View.VISIBLE else View.GONE
            displayWatchlistClearedModalIfNecessary()
        } else {
            refreshed()
            if (event.page == 0) {
                smartRefreshLayout.setEnableRefresh(canScrollBack())
            }
            // Edge padding applies only in grid-mode watch lists.
            updatePaddings(type == KShowsAdapter.TYPE.WATCH_LIST && app.myShowsView == "grid")
        }
    }

    @Subscribe
    fun onAdapterErrorEvent(event: KFlexibleAdapterErrorEvent) {
        if (event.adapter != adapter) return
        if (event.page < 0) {
            // A negative page ends the pull-to-refresh animation; other pages clear the loading
            // state.
            if (view != null) smartRefreshLayout.finishRefresh()
        } else {
            loaded()
        }
        // The retry action reloads with `manualForce`, skipping the already-loaded shortcut.
        baseActivity?.networkError(event.exception) {
            load(manualForce = true)
        }
    }

    private fun updateItemDecorationAndSpanCount() {
        // Grid mode takes its column count from resources; list mode uses one column and no grid
        // decoration.
        val sc = if(type == KShowsAdapter.TYPE.WATCH_LIST && app.myShowsView == "grid") {
            gridDecoration?.let { episodesList.addItemDecoration(it) }
            resources.getInteger(R.integer.nb_entities_per_row)
        } else {
            gridDecoration?.let { episodesList.removeItemDecoration(it) }
            1
        }
        lm?.spanCount = sc
    }

    private fun updatePaddings(gridViewMode: Boolean) {
        val padding = if (gridViewMode) {
            resources.getDimensionPixelSize(R.dimen.entities_grid_edge_spacing)
        } else {
            0
        }
        episodesList.setPadding(padding, 0, padding, 0)
        // The wrapper's second child, when present, gets the same side padding as the list.
        if (episodesListWrapper.childCount > 1) episodesListWrapper.getChildAt(1).setPadding(padding, 0, padding, 0)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Earlier data is requested only when the adapter reports some; the fling is stopped first
        // so it does not fight the new items.
        if (adapter.hasLess) {
            episodesList.post {
                episodesList?.stopScroll()
            }
            adapter.uniqueKey?.toInt()?.let {
                adapter.loadPreviousPage(it, true)
            }
        }
    }
}
