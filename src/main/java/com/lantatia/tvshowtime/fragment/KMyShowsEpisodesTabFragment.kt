/*
 * Shows one tab of episodes, either the watch list or upcoming episodes chosen by type, in a
 * sticky-header grid backed by KEpisodesAdapter. load() asks the adapter for page 0. Bus events
 * tagged with that same adapter then drive the loading state, the pull-down header and the empty
 * view. Scrolling near the end requests the next page, and pulling down requests the previous one.
 * The layout manager is rebuilt whenever the My Shows view mode changes, and show, episode and
 * account events trigger reloads.
 */
package com.lantatia.tvshowtime.fragment

import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KEpisodesAdapter
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.KDisplayDiscoverEvent
import com.lantatia.tvshowtime.event.KMyShowsViewModeChangedEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterErrorEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadingEvent
import com.lantatia.tvshowtime.event.ShowEvent

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.fragment_k_my_shows_episodes_tab.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_k_my_shows_episodes_tab)
open class KMyShowsEpisodesTabFragment : KBaseTabFragment(), OnMultiPurposeListener {

    /**
     * Selects which list the adapter loads and which layout, refresh and empty-message rules
     * apply; while it is null, load fetches nothing and the empty title stays blank.
     */
    @FragmentArg
    @JvmField
    final var type: KEpisodesAdapter.TYPE? = null
    @Bean
    lateinit var adapter: KEpisodesAdapter
    @EventBusGreenRobot
    lateinit var bus: EventBus
    /**
     * Rebuilt by updateLayoutManager; until views exist it is null, and the scroll listener then
     * reads both positions as 0.
     */
    private var lm: StickyHeaderGridLayoutManager? = null

    @AfterInject
    fun init() {
        // Runs once after injection, before any view exists, so the adapter follows the fragment's
        // lifecycle rather than the view's.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    protected fun initViews() {
        // Pull-down depends on adapter.hasLess, which can change, so the loaded and view-mode
        // handlers set it again.
        smartRefreshLayout?.setEnableRefresh(isRefreshEnabled())
        smartRefreshLayout?.setOnRefreshListener(this)
        // The built-in load-more footer stays off because the scroll listener below pages forward,
        // which is why onLoadMore does nothing.
        smartRefreshLayout?.setEnableLoadMore(false)
        smartRefreshLayout?.setOnMultiPurposeListener(this)
        updateLayoutManager()
        episodesList?.setAdapter(adapter)
        episodesList?.addItemDecoration(
                ItemDecorations.vertical(context).last(R.drawable.item_decoration_big_vertical_transparent_spacing).create())
        // Drops listeners left from an earlier view so only one listener requests pages.
        episodesList?.clearOnScrollListeners()
        episodesList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // No forward paging while a pull-down load of previous episodes is running.
                if (smartRefreshLayout?.state != RefreshState.Refreshing) {
                    val lastVisibleItem = lm?.getLastVisibleItemPosition() ?: 0
                    var totalItemCount = lm?.getItemCount() ?: 0
                    if (adapter.hasMore) {
                        // start loading the next page a few items before the end
                        totalItemCount -= 6
                        // Example: with 40 items the threshold is 34, so reaching position 34
                        // requests the next page; with fewer than 6 items the threshold is
                        // negative and any scroll does.
                        if (lastVisibleItem >= totalItemCount) {
                            adapter.loadNextPage()
                        }
                    }
                }
            }
        })
        // Upcoming and watch list each get their own empty message; any other or null type leaves
        // the title empty.
        emptyListTitle.text = when (type) {
            KEpisodesAdapter.TYPE.WATCH_LIST -> getString(R.string.MyShowsEmptyWatchNextTopMessage)
            KEpisodesAdapter.TYPE.UPCOMING -> getString(R.string.MyShowsEmptyUpcomingTopMessage)
            else -> null
        }
    }

    private fun updateLayoutManager() {
        var col = 1
        var padding = 0
        // Only the watch list in grid mode uses three columns with side and bottom padding; every
        // other case is a single column with no padding.
        if (type == KEpisodesAdapter.TYPE.WATCH_LIST && app.myShowsView == "grid") {
            col = 3
            padding = resources.getDimensionPixelSize(R.dimen.semi_big_item_spacing)
        }
        episodesList.setPadding(padding, 0, padding, padding)
        lm = StickyHeaderGridLayoutManager(col)
        lm?.spanSizeLookup = object : StickyHeaderGridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(section: Int, position: Int): Int {
                val item = adapter.getItem(section, position)
                // A cell with data takes one span, and anything else fills the row; in the
                // 3-column grid an item with null data, or a missing item, spans all 3.
                return if (item?.data != null) 1 else col
            }
        }
        episodesList?.layoutManager = lm
    }

    /**
     * Example: UPCOMING with hasLess enables pull-down, but WATCH_LIST in grid mode never does,
     * even with hasLess.
     */
    private fun isRefreshEnabled(): Boolean =
            adapter.hasLess && (type == KEpisodesAdapter.TYPE.UPCOMING || (type == KEpisodesAdapter.TYPE.WATCH_LIST && app.myShowsView == "list"))

    private fun load(force: Boolean) {
        // If the adapter is already loaded and no reload is forced, a page-0 loaded event is
        // replayed with nbPreviousEpisodes + nbEpisodes as the count, so the UI settles without
        // fetching.
        if (adapter.isLoaded && !force) {
            onAdapterLoadedEvent(KStickyHeaderGridAdapterLoadedEvent(adapter, 0, adapter.nbPreviousEpisodes + adapter.nbEpisodes))
        } else {
            type?.also {
                adapter.reset()
                adapter.loadShows(0, false, it)
            }
        }
    }

    override fun refresh() {
        super.refresh()
        adapter.reset()
        // Stops any fling first so scroll callbacks do not run against the list being reset.
        episodesList?.stopScroll()
        load(false)
    }

    /**
     * The header and footer motion callbacks do nothing; only onRefresh and onStateChanged act on
     * the refresh layout.
     */
    override fun onFooterPulling(footer: RefreshFooter?, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun onFooterStartAnimator(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {
    }

    override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) {
    }

    override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, extendHeight: Int) {
    }

    override fun onFooterReleasing(footer: RefreshFooter?, percent: Float, offset: Int, footerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderPulling(header: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderStartAnimator(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {
    }

    override fun onHeaderReleased(header: RefreshHeader?, headerHeight: Int, extendHeight: Int) {
    }

    override fun onHeaderReleasing(header: RefreshHeader?, percent: Float, offset: Int, headerHeight: Int, extendHeight: Int) {
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // hasLess is checked again because pull-down may still be enabled after it turned false.
        if (adapter.hasLess) {
            episodesList?.stopScroll()
            adapter.loadPreviousPage()
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
    }

    /**
     * Refreshing swaps the clock icon for the progress spinner, and RefreshFinish swaps them back;
     * the pull and release states only change the header text.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout?, oldState: RefreshState?, newState: RefreshState?) {
        newState?.also {
            when (it) {
                RefreshState.PullDownToRefresh -> header.text = resources.getString(R.string.PullToLoadPreviousEpisodesInAgenda)
                RefreshState.ReleaseToRefresh -> header.text = resources.getString(R.string.ReleaseToLoadPreviousEpisodesInAgenda)
                RefreshState.Refreshing -> {
                    clock.visibility = View.INVISIBLE
                    progress.visibility = View.VISIBLE
                    header.text = resources.getString(R.string.LoadingPreviousEpisodesInAgenda)
                }
                RefreshState.RefreshFinish -> {
                    clock.visibility = View.VISIBLE
                    progress.visibility = View.INVISIBLE
                    header.text = resources.getString(R.string.PullToLoadPreviousEpisodesInAgenda)
                }
                RefreshState.PullDownCanceled -> {
                    header.text = resources.getString(R.string.PullToLoadPreviousEpisodesInAgenda)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The top is the today header at index nbPreviousSections + nbPreviousEpisodes with its first
     * item just below. Example: 2 previous sections and 10 previous episodes give header 12 and
     * item 13.
     */
    private fun isListAtTop(): Boolean {
        if (!this::adapter.isInitialized) {
            return false
        }
        val firstHeaderPosition = lm?.getFirstVisibleHeaderPosition(true)
        val firstItemPosition = lm?.getFirstVisibleItemPosition(true)
        val todayHeaderPosition = adapter.nbPreviousSections + adapter.nbPreviousEpisodes
        val todayItemPosition = adapter.nbPreviousSections + adapter.nbPreviousEpisodes + 1
        return (firstHeaderPosition != null && firstHeaderPosition == todayHeaderPosition) &&
                (firstItemPosition != null && firstItemPosition == todayItemPosition)
    }

    private fun isListAtBottom(): Boolean {
        if (!this::adapter.isInitialized) {
            return false
        }
        // An empty adapter also counts as being at the bottom.
        if (adapter.getItemCount() == 0 || (lm != null && lm?.getLastVisibleItemPosition() == adapter.getItemCount() - 1)) {
            return true
        }
        return false
    }

    /**
     * Returns true when it refreshes, because the list is already at today or is empty. Otherwise
     * it jumps to today's header and returns false, so a second call refreshes.
     */
    override fun scrollToTop(): Boolean {
        if (!this::adapter.isInitialized) {
            return false
        }
        if (isListAtTop() || adapter.getItemCount() == 0) {
            refresh()
            return true
        }
        episodesList?.stopScroll()
        lm?.scrollToPosition(adapter.nbPreviousSections + adapter.nbPreviousEpisodes)
        return false

    }

    override fun onResume() {
        super.onResume()
        // Loads only for the tab the user sees; mRefresh from the base class decides whether the
        // load is forced.
        if (userVisibleHint) {
            load(mRefresh)
        }
    }

    override fun onPause() {
        super.onPause()
        episodesList?.stopScroll()
        // Clears the loading indicator so it does not stay shown after the fragment resumes.
        loaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so detaching it releases the destroyed
        // RecyclerView.
        episodesList?.adapter = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists; that case is skipped, and onResume loads
        // instead.
        if (!isVisible) {
            return
        }
        if (isVisibleToUser) {
            load(mRefresh)
        }
    }

    @Click
    fun btnDiscoverShows() {
        bus.post(KDisplayDiscoverEvent())
    }

    // adapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KStickyHeaderGridAdapterLoadingEvent) {
        val eventAdapter = event.adapter
        val page = event.page
        // Tabs share the bus, so events from any other adapter instance are ignored.
        if (eventAdapter != adapter) {
            return
        }
        // Only the first page shows the full loading state, and not during a pull-down, which has
        // its own spinner.
        if (page == 0) {
            if (smartRefreshLayout?.state != RefreshState.Refreshing) {
                loading()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KStickyHeaderGridAdapterLoadedEvent) {
        val eventAdapter = event.adapter
        val page = event.page
        if (eventAdapter != adapter) {
            return
        }
        refreshed()
        loaded()
        val itemCount = adapter.itemCount
        // A negative page ends a pull-down load: the spinner stops, pull-down is re-checked and
        // the empty view is updated.
        if (page < 0) {
            smartRefreshLayout?.finishRefresh()
            smartRefreshLayout?.setEnableRefresh(isRefreshEnabled())
            emptyList?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
        } else {
            refreshed()
            // The first page, fetched or replayed by load, also re-checks pull-down and updates
            // the empty view.
            if (page == 0) {
                smartRefreshLayout?.setEnableRefresh(isRefreshEnabled())
                emptyList?.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KStickyHeaderGridAdapterErrorEvent) {
        val eventAdapter = event.adapter
        val page = event.page
        val exception = event.exception
        if (eventAdapter != adapter) {
            return
        }
        // A failed pull-down stops the refresh spinner, while other pages clear the loading state;
        // both report the network error.
        if (page < 0) {
            smartRefreshLayout?.finishRefresh()
        } else {
            loaded()
        }
        baseActivity?.networkError(exception)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(event: ShowEvent) {
        val source = event.source
        // The source is compared with the type's string form, so an event from this same tab type
        // does not reload it; unloaded tabs ignore it.
        if (type != null && type.toString() != source && adapter.isLoaded) {
            refreshIfVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(event: KNewShowEvent) {
        val source = event.source
        if (type != null && type.toString() != source && adapter.isLoaded) {
            refreshIfVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        if (!adapter.isLoaded) {
            return
        }
        val episode = event.episode
        when (type) {
            // The watch list reloads for an unwatched episode, or for any episode in grid mode; in
            // list mode a watched episode causes no reload.
            KEpisodesAdapter.TYPE.WATCH_LIST -> if (!episode.is_watched || app.myShowsView == "grid") {
                refreshIfVisible()
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyShowsViewModeEvent(event: KMyShowsViewModeChangedEvent) {
        // Only the watch list depends on the view mode, so only it is cleared, re-laid out with 1
        // or 3 columns, re-checked for pull-down and force-reloaded.
        if (type == KEpisodesAdapter.TYPE.WATCH_LIST) {
            adapter.clear()
            updateLayoutManager()
            smartRefreshLayout?.setEnableRefresh(isRefreshEnabled())
            load(true)
        }
    }

    /**
     * With no thread mode this runs on the posting thread and only schedules a refresh.
     */
    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        scheduleRefresh()
    }
}
