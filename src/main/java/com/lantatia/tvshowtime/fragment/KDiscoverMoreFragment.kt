/*
 * Shows a paged discover list through KDiscoverMoreAdapter, with an optional filters bar. load
 * either replays a loaded event for data already held or resets the adapter and fetches page 0.
 * The adapter reports its progress through EventBus loading, loaded and error events. The handlers
 * drop events from other adapters, then drive the spinner, the empty view and the scroll position.
 * A scroll listener asks for further pages near the end of the list. Filter events rebuild the
 * screen name, which ends in the current sort.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KDiscoverMoreAdapter
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter
import com.lantatia.tvshowtime.event.KActiveFilterRemovedEvent
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KFiltersAppliedEvent
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.view.KFiltersBarView
import com.lantatia.tvshowtime.widget.LinearLayoutManagerAccurateOffset
import io.wax911.emojify.parser.EmojiParser
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.fragment_appbar_filterable.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_appbar_filterable)
open class KDiscoverMoreFragment : KBaseFilterableFragment() {

    /**
     * Passed straight to adapter.loadEntities on every first-page load.
     */
    @JvmField
    @FragmentArg
    final var isLocalContent : Boolean = false
    @JvmField
    @FragmentArg
    final var withFiltersBar : Boolean = true

    @Bean
    lateinit var adapter: KDiscoverMoreAdapter
    @JvmField
    @FragmentArg
    final var page : KDiscoverMorePagerAdapter.PAGE? = null

    /**
     * Shared by the scroll listener, the position checks and the scroll-to-top calls.
     */
    private var lm: LinearLayoutManager? = null

    override fun getUser(): RestNewUser? {
        return null
    }

    override fun getPage(): KDiscoverMorePagerAdapter.PAGE? {
        return page
    }

    @AfterInject
    fun init() {
        lifecycle.addObserver(adapter)
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        appBarLayout.visibility = View.GONE
        adapter.page = page
        lm = LinearLayoutManagerAccurateOffset(context)
        recyclerView?.layoutManager = lm
        recyclerView?.adapter = adapter

        val headerAndFooterItemDecoration = ItemDecorations.vertical(context)
                .first(R.drawable.item_decoration_big_vertical_transparent_spacing)
                .last(R.drawable.item_decoration_big_vertical_transparent_spacing)
                .create()

        recyclerView?.addItemDecoration(headerAndFooterItemDecoration)

        // Clearing first stops repeated initViews calls from stacking listeners.
        recyclerView?.clearOnScrollListeners()
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With 40 items, the next page is requested once the last visible position reaches
                // 34. Nothing is requested during a pull-to-refresh or when the adapter reports no
                // more pages.
                val curItem = lm?.findLastVisibleItemPosition() ?: 0
                var totalItemCount = lm?.itemCount ?: 0
                // Load the next page once the list is within 6 items of its end
                if (ptrLayout?.isRefreshing == false && adapter.hasMore) {
                    if (curItem >= totalItemCount - 6) {
                        adapter.loadNextPage()
                    }
                }
            }
        })
        filtersBarView.visibility = if (withFiltersBar) View.VISIBLE else View.GONE
    }

    override fun getFiltersBarView(): KFiltersBarView {
        return filtersBarView!!
    }

    override fun getFiltersType(): KEntitiesFiltersAdapter.FILTER_TYPE {
        return KEntitiesFiltersAdapter.FILTER_TYPE.EXPLORE
    }

    override fun applyFilters(filters: List<RestEntitiesSectionFilter>) {
        adapter.applyFilters(ArrayList(filters))
    }

    /**
     * An empty list counts as being at the bottom.
     */
    private fun isListAtBottom(): Boolean {
        if (adapter.itemCount == 0) return true
        return lm?.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
    }

    /**
     * Uses the first value of the "sort" filter, or "recommended" when that filter is absent or
     * empty. For example, a sort value with id "popular" gives "/popular", so the screen name
     * becomes "/discover/popular".
     */
    private fun getCurrentSort(): String {
        val sort = filters.find { it.id == "sort" }
        return "/" + if (sort == null || sort.values.isEmpty()) "recommended" else sort.values[0].id
    }

    private fun isListAtTop(): Boolean = lm?.findFirstVisibleItemPosition() == 0

    fun updateScreenName() {
        screenName = "/discover" + getCurrentSort()
    }

    /**
     * With data already loaded, no force and no pending refresh, a page-0 loaded event is replayed
     * with the current count and key -1. This refreshes the empty view without a fetch and without
     * scrolling to the top. Otherwise the adapter is reset only when no load is in progress, then
     * page 0 is requested.
     */
    fun load(force: Boolean = false) {
        if (adapter.isLoaded && !force && !mRefresh) {
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.itemCount, -1))
        } else {
            if (!adapter.isLoading) adapter.reset()
            adapter.loadEntities(0, filters, null, force, isLocalContent)

            if (app.discoverAnnouncementDisplayed()) {
                app.saveDiscoverPageVisitedWithoutInterstitialShown()
            }
        }
    }

    @UiThread
    override fun loaded() {
        // The @UiThread call may run after the view is gone, so ptrLayout is only touched while a
        // view exists.
        if (view == null) return

        super.loaded()
        ptrLayout.isRefreshing = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val page = event.page
        val exception = event.exception

        // Every adapter posts on the same bus, so events for other instances are ignored.
        if (adapter != this.adapter) {
            return
        }

        loaded()

        // The retry action reloads without forcing.
        baseActivity?.networkError(exception) {
            load(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        val loadId = event.key

        if (adapter != this.adapter) {
            return
        }

        loaded()
        ptrLayout.isRefreshing = false

        // Page 0 is a first load: the empty view shows only for zero results. Only real loads,
        // with key 0 or above, jump back to the top; replayed events carry -1.
        if (page == 0) {
            emptyList.visibility = if (nb == 0) View.VISIBLE else View.GONE
            emptyListText.text = EmojiParser.parseToUnicode(getString(R.string.ExploreNoShowsText))

            if (loadId >= 0) {
                lm?.scrollToPosition(0)
            }
        }
        else {
            emptyList.visibility = View.GONE
        }

        eventParam.deepCopy().addProperty("offset", page)
    }

    @Subscribe
    open fun onDiscoverFiltersAppliedEvent(event: KFiltersAppliedEvent) {
        if (event.filterTag != btFilters.tag.toString()) {
            return
        }
        updateScreenName()
    }

    @Subscribe
    open fun onDiscoverActiveFilterRemovedEvent(event: KActiveFilterRemovedEvent) {
        if (event.filterTag != btFilters.tag.toString()) {
            return
        }
        updateScreenName()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page

        if (adapter != this.adapter)
            return

        // The central spinner shows only for the first page and only when pull-to-refresh is not
        // already showing its own indicator.
        if (page == 0 && !ptrLayout.isRefreshing) {
            loading()
        }
    }

    /**
     * Order matters: reset the data, stop any fling, jump to the top, then force a fresh first
     * page.
     */
    override fun refresh() {
        super.refresh()
        adapter.reset()
        recyclerView?.stopScroll()
        lm?.scrollToPosition(0)
        load(true)
    }

    override fun onRefresh() {
        refresh()
    }

    override fun onResume() {
        super.onResume()
        updateScreenName()
        // A pending refresh turns into a forced load.
        load(mRefresh)
    }

    override fun onPause() {
        super.onPause()
        recyclerView?.stopScroll()
        // Clears any loading indicator left showing while the fragment is paused.
        loaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, so it is unhooked from the destroyed view's
        // RecyclerView here.
        recyclerView?.adapter = null
    }

    override fun onDestroy() {
        // The adapter is released before the fragment finishes its own teardown.
        adapter.onDestroy()
        super.onDestroy()
    }

    /**
     * When not at the top of a non-empty list, this smooth-scrolls up and returns false. When
     * already at the top, or when the list is empty, it refreshes and returns true.
     */
    override fun scrollToTop(): Boolean {
        if (!isListAtTop() && adapter.itemCount != 0) {
            recyclerView?.stopScroll()
            recyclerView?.smoothScrollToPosition(0)
            return false
        }
        refresh()
        return true
    }
}
