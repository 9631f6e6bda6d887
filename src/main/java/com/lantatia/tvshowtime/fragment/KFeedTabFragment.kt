/*
 * Shows one feed category as a paged, pull-to-refreshable list. bind() picks the category and tab
 * title. load() asks the adapter for page 0 once the tab is visible and not yet loaded, and a
 * scroll listener requests further pages near the end of the list. The adapter reports progress
 * through EventBus events. Each handler ignores events from other adapters, then updates the
 * refresh spinner, the empty view or the error display.
 */
package com.lantatia.tvshowtime.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KFeedAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.widget.SpeedyLinearLayoutManager
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout

import kotlin.jvm.JvmField

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_k_feed_tab)
open class KFeedTabFragment : KBaseTabFragment(), SwipeRefreshLayout.OnRefreshListener {

    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var adapter: KFeedAdapter
    private var lm: LinearLayoutManager? = null
    @InstanceState
    protected@JvmField
    /**
     * Kept across recreation by instance state; while it is null, load() returns without fetching
     * anything.
     */
    final var type: KFeedAdapter.TYPE? = null

    /**
     * Returns this so the call can be chained after construction; a null type leaves titleRes
     * unchanged.
     */
    fun bind(type: KFeedAdapter.TYPE?): KFeedTabFragment {
        this.type = type
        when (type) {
            KFeedAdapter.TYPE.ALL -> titleRes = R.string.All
            KFeedAdapter.TYPE.QUIZZES -> titleRes = R.string.Quizzes
            KFeedAdapter.TYPE.VIDEOS -> titleRes = R.string.Videos
            KFeedAdapter.TYPE.ARTICLES -> titleRes = R.string.NewsAndArticles
            KFeedAdapter.TYPE.PODCASTS -> titleRes = R.string.Podcasts
            null -> {}
        }
        return this
    }

    @AfterInject
    fun init() {
        // Runs in the AfterInject callback, after the adapter bean has been injected, so the
        // adapter can be registered as an observer of the fragment's lifecycle.
        lifecycle.addObserver(adapter);
    }

    @AfterViews
    protected open fun initViews() {
        // The pull gesture calls onRefresh(), which calls refresh().
        view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).setOnRefreshListener(this)
        lm = SpeedyLinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.feedList).layoutManager = lm
        view!!.findViewById<RecyclerView>(R.id.feedList).adapter = adapter
        val decoration = ItemDecorations.vertical(context)
                .first(R.drawable.item_decoration_super_big_vertical_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_ARTICLE, R.drawable.item_decoration_big_vertical_spacing)
                .type(KBaseAdapter.Entry.ITEM_VIEW_TYPE_PODCAST, R.drawable.item_decoration_big_vertical_spacing)
                .last(R.drawable.item_decoration_super_big_vertical_spacing)
                .create()
        view!!.findViewById<RecyclerView>(R.id.feedList).addItemDecoration(decoration)
        // Clears earlier listeners so a repeated initViews() does not stack several listeners that
        // each call loadNextPage().
        view!!.findViewById<RecyclerView>(R.id.feedList).clearOnScrollListeners()
        view!!.findViewById<RecyclerView>(R.id.feedList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items, reaching position 14 meets 14 >= 20 - 6 and triggers
                // loadNextPage(). Without a layout manager both values are 0, so 0 >= -6 holds and
                // only hasMore gates the call.
                val lastVisiblePosition = lm?.findLastVisibleItemPosition() ?: 0
                val itemCount = lm?.itemCount ?: 0
                // Start loading the next page when within 6 items of the end
                if (adapter.hasMore && lastVisiblePosition >= itemCount - 6) {
                    adapter.loadNextPage()
                }
            }
        })
    }

    private fun load() {
        // An already loaded adapter is left alone. The adapter is reset only when no load is
        // running, but page 0 is requested either way.
        if (adapter.isLoaded)
            return
        val type = type ?: return
        if (!adapter.isLoading) {
            adapter.reset()
        }
        adapter.loadFeed(0, type)
    }

    override fun refresh() {
        super.refresh()
        // Resetting first clears isLoaded so load() goes ahead. Scrolling is stopped before
        // jumping to the top so a running fling does not carry on.
        adapter.reset()
        view!!.findViewById<RecyclerView>(R.id.feedList)?.stopScroll()
        lm?.scrollToPosition(0)
        load()
    }

    override fun onRefresh() {
        refresh()
    }

    private fun isListAtTop(): Boolean {
        return lm != null && lm!!.findFirstVisibleItemPosition() == 0
    }

    override fun scrollToTop(): Boolean {
        // Returns true when it refreshed because the list was already at the top or empty, and
        // false when it only started scrolling up.
        if (isListAtTop() || adapter.itemCount == 0) {
            refresh()
            return true
        } else {
            view!!.findViewById<RecyclerView>(R.id.feedList)?.stopScroll()
            view!!.findViewById<RecyclerView>(R.id.feedList)?.smoothScrollToPosition(0)
            return false
        }
    }

    override fun onResume() {
        super.onResume()
        // Tabs that are not visible skip loading here; setUserVisibleHint() loads them when they
        // are shown.
        if (isVisible) {
            load();
        }
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<RecyclerView>(R.id.feedList)?.stopScroll()
        // Matches the loading() call in onAdapterLoadingEvent so a page-0 load in progress does
        // not stay marked while paused.
        loaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so it is detached from the RecyclerView here.
        view!!.findViewById<RecyclerView>(R.id.feedList)?.adapter = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints received while the fragment is not visible are ignored.
        if (!isVisible)
            return
        if (isVisibleToUser) {
            load()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val adapter = event.adapter
        val page = event.page
        // All tabs receive these events, so only ones from this fragment's own adapter are
        // handled.
        if (adapter != this.adapter) return
        // Only the first page shows the loading state, and not while the pull-to-refresh spinner
        // is already showing.
        if (page == 0) {
            val ptrLayout = view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)
            if (!ptrLayout.isRefreshing)
                loading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val adapter = event.adapter
        val page = event.page
        val nb = event.nb
        if (adapter != this.adapter) return
        loaded()
        // The event can arrive after the view is destroyed, so loaded() still runs but the view
        // updates are skipped.
        if (view == null) return
        view!!.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout).isRefreshing = false
        // The empty view shows only when page 0 returns zero items; any later page hides it.
        if (page == 0) {
            view!!.findViewById<LinearLayout>(R.id.emptyList)?.visibility = if (nb == 0) View.VISIBLE else View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.emptyList)?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val adapter = event.adapter
        val page = event.page
        val exception = event.exception
        if (adapter != this.adapter)
            return
        loaded()
        // The view may already be gone, hence the safe calls; the exception is passed to the
        // hosting activity.
        view?.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)?.isRefreshing = false
        baseActivity?.networkError(exception)
    }
}
