/*
 * Shows a paged, filterable list of shows in a RecyclerView backed by an injected adapter, and
 * fetches the next page as the user scrolls near the end. After injection the adapter is
 * registered as a lifecycle observer. View setup wires the layout manager, spacing and scroll
 * listener. Each resume calls load, which either replays the cached result or resets and fetches
 * page 0 with the current filters. The adapter reports progress through bus events, which this
 * fragment ignores unless they come from its own adapter; it uses them to toggle the spinner and
 * empty state and to send one analytics event per loaded page. Filter changes and closing the
 * thumbs-down dialog force a reload, and filter events also refresh the screen name built from the
 * sort filter.
 */
package com.lantatia.tvshowtime.fragment

import com.google.android.material.appbar.AppBarLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KExploreActivity
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KExploreAdapter
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.dialog.ExploreManageThumbsDownDialogFragment
import com.lantatia.tvshowtime.event.DismissDialogEvent
import com.lantatia.tvshowtime.event.KActiveFilterRemovedEvent
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KFiltersAppliedEvent
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.view.KFiltersBarView
import com.lantatia.tvshowtime.widget.LinearLayoutManagerAccurateOffset
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import com.lantatia.tvshowtime.widget.TZTextView
import io.wax911.emojify.EmojiUtils
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_appbar_filterable)
open class KExploreFragment : KBaseFilterableFragment() {

    @Bean
    lateinit var adapter: KExploreAdapter

    private var lm: LinearLayoutManager? = null
    /**
     * Last offset from computeVerticalScrollOffset, updated on every scroll and passed to
     * KExploreActivity.updateAppBar when the host is that activity.
     */
    private var verticalOffset = 0

    @AfterInject
    fun init() {
        // Registered as soon as injection ends, so the adapter receives the fragment's lifecycle
        // callbacks.
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        // This fragment hides its own app bar; the filters bar is made visible at the end of setup
        // instead.
        view!!.findViewById<AppBarLayout>(R.id.appBarLayout)!!.visibility = View.GONE
        // Kept in lm so the scroll listener and the top/bottom checks can query visible positions.
        lm = LinearLayoutManagerAccurateOffset(context!!)
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = lm
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        val verticalDecoration = ItemDecorations.vertical(context)
            .first(R.drawable.item_decoration_big_vertical_transparent_spacing)
            .last(R.drawable.item_decoration_big_vertical_transparent_spacing)
            .create()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(verticalDecoration)
        // Clearing first leaves only the listener added below, so loadNextPage is not triggered by
        // several listeners for one scroll.
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.clearOnScrollListeners()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                verticalOffset = recyclerView.computeVerticalScrollOffset()
                val activity = baseActivity as? KExploreActivity
                if (activity != null)
                    activity.updateAppBar(verticalOffset)
                // Worked example: with 20 items, paging starts once the last visible position
                // reaches 14. A missing lm yields 0 for both values. No request is made while
                // pull-to-refresh is running or when the adapter reports no more pages.
                val lastVisible = (lm?.findLastVisibleItemPosition() ?: 0)
                val itemCount = (lm?.itemCount ?: 0)
                // Load the next page once the list gets close to its end
                if (view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout) != null && !view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing && adapter.hasMore && lastVisible >= itemCount - 6) {
                    adapter.loadNextPage()
                }
            }
        })
        view!!.findViewById<KFiltersBarView>(R.id.filtersBarView)?.visibility = View.VISIBLE
    }
    override fun getUser(): RestNewUser? = null

    override fun getPage(): KDiscoverMorePagerAdapter.PAGE? = null

    /**
     * Without force, an already loaded adapter is not refetched. Instead a loaded event for page 0
     * is replayed with the current item count and key -1, which updates the spinner and empty view
     * but does not scroll to top.
     */
    open fun load(force: Boolean) {
        if (adapter.isLoaded && !force)
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount, -1))
        else {
            // A reset happens only when no request is in flight, so a running load is not cleared.
            if (!adapter.isLoading)
                adapter.reset()
            adapter.loadShows(0, filters)
            // When the app reports the discover announcement as displayed, the visit is stored as
            // one without an interstitial.
            if (app.discoverAnnouncementDisplayed())
                app.saveDiscoverPageVisitedWithoutInterstitialShown()
        }
    }

    override fun getFiltersType(): KEntitiesFiltersAdapter.FILTER_TYPE {
        return KEntitiesFiltersAdapter.FILTER_TYPE.EXPLORE
    }

    override fun getFiltersBarView(): KFiltersBarView {
        return view!!.findViewById<KFiltersBarView>(R.id.filtersBarView)!!
    }

    /**
     * The argument is not read; load picks up the fragment's own filters property.
     */
    override fun applyFilters(filters: List<RestEntitiesSectionFilter>) {
        load(true)
    }

    /**
     * The adapter is reset and the list stopped and moved to position 0 before a forced reload, so
     * the new page 0 starts from the top.
     */
    override fun refresh() {
        super.refresh()
        adapter.reset()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.stopScroll()
        lm?.scrollToPosition(0)
        load(true)
    }

    override fun onRefresh() {
        refresh()
    }

    private fun isListAtTop(): Boolean {
        return lm != null && lm!!.findFirstVisibleItemPosition() == 0
    }

    private fun isListAtBottom(): Boolean {
        // An empty list counts as being at the bottom.
        if (adapter.itemCount == 0)
            return true
        return lm != null && lm!!.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
    }

    /**
     * Returns true only when it refreshed, which happens when the list is already at the top or
     * empty. Otherwise it smooth-scrolls to the top and returns false.
     */
    override fun scrollToTop(): Boolean {
        if (isListAtTop() || adapter.itemCount == 0) {
            refresh()
            return true
        } else {
            view!!.findViewById<RecyclerView>(R.id.recyclerView)?.stopScroll()
            view!!.findViewById<RecyclerView>(R.id.recyclerView)?.smoothScrollToPosition(0)
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        updateScreenName()
        // mRefresh decides whether resuming forces a fresh fetch or only replays the cached state.
        load(mRefresh)
    }

    /**
     * A sort filter whose first value id is "popular" gives "/popular"; without a sort filter the
     * result is "/recommended".
     */
    private fun getCurrentSort(): String {
        val sort = filters.firstOrNull { it.id == "sort" }
        return "/${if (sort != null) sort.values?.get(0)?.id else "recommended"}"
    }

    open fun updateScreenName() {
        screenName = "/discover${getCurrentSort()}"
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.stopScroll()
        // This calls the base loaded directly, bypassing the override below, which returns early
        // once the fragment is no longer resumed.
        super.loaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }

    @UiThread
    override fun loaded() {
        // Results that arrive while paused are dropped here, so the views are not touched.
        if (!isResumed)
            return
        super.loaded()
        view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        if (adapter != this.adapter)
            return
        // Only the first page shows the loading indicator, and only when the pull-to-refresh
        // spinner is not already visible.
        if (page == 0 && !view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing)
            loading()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        val key = event.key
        if (adapter != this.adapter)
            return
        loaded()
        view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing = false
        // For page 0, the empty view shows only when nb is 0. A key of 0 or more scrolls to the
        // top, while the -1 replay from load keeps the position. Later pages always hide the empty
        // view.
        if (page == 0) {
            view!!.findViewById<LinearLayout>(R.id.emptyList).visibility = if (nb == 0) View.VISIBLE else View.GONE
            view!!.findViewById<TZTextView>(R.id.emptyListText).text = EmojiUtils.emojify(getString(R.string.ExploreNoShowsText))
            if (key >= 0)
                lm?.scrollToPosition(0)
        } else
            view!!.findViewById<LinearLayout>(R.id.emptyList).visibility = View.GONE
        // The shared eventParam is copied so that adding offset does not change it for later
        // events.
        val eventParams = eventParam.deepCopy()
        eventParams.addProperty("offset", page)
        app.sendEvent(AppObjects.PAGE, null, "discover_page_loaded", eventParams)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val exception = event.exception
        if (adapter != this.adapter)
            return
        loaded()
        // The error is shown only when the fragment still has a base activity; the loading state
        // is cleared either way.
        baseActivity?.networkError(exception)
    }

    @Subscribe
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        // Only the thumbs-down dialog forces a reload when it closes; other dialogs are ignored.
        if (event.fragment is ExploreManageThumbsDownDialogFragment)
            load(true)
    }

    @Subscribe
    override fun onFiltersAppliedEvent(event: KFiltersAppliedEvent) {
        super.onFiltersAppliedEvent(event)
        // The super call applies the filters first, so the screen name reflects the new sort.
        updateScreenName()
    }

    @Subscribe
    override fun onActiveFilterRemovedEvent(event: KActiveFilterRemovedEvent) {
        super.onActiveFilterRemovedEvent(event)
        updateScreenName()
    }

}
