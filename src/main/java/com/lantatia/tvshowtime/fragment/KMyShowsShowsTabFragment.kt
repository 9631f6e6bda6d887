/*
 * Shows one category of the user's shows in a grid tab, filled by an injected KShowsAdapter whose
 * progress comes back over an EventBus. After injection the adapter is registered as a lifecycle
 * observer and given the pager adapter. After the views exist, the grid, scroll listener and empty
 * state are set up. Loading starts when the fragment resumes or becomes visible to the user, and
 * pull-to-refresh resets the list and forces a reload from page 0. Loading, loaded and error
 * events are handled only when they carry this fragment's own adapter instance, so events from
 * other tabs' adapters are ignored.
 */
package com.lantatia.tvshowtime.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.adapter.KMyShowsPagerAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.event.KAdapterErrorEvent
import com.lantatia.tvshowtime.event.KAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KDisplayDiscoverEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.KShowListPopupEvent
import com.lantatia.tvshowtime.event.ShowEvent
import com.lantatia.tvshowtime.widget.TZImageView
import com.lantatia.tvshowtime.widget.TZSwipeRefreshLayout
import com.lantatia.tvshowtime.widget.TZTextView
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_k_my_shows_shows_tab)
open class KMyShowsShowsTabFragment : KBaseTabFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Decides which shows are loaded and which empty-state texts and image appear. When it is
     * null, load starts nothing and the default empty title is used.
     */
    @FragmentArg
    @JvmField
    final var category: KShowsAdapter.CATEGORY? = null
    @Bean
    lateinit var adapter: KShowsAdapter
    @EventBusGreenRobot
    lateinit var bus: EventBus
    private var pagerAdapter: KMyShowsPagerAdapter? = null
    private var lm: GridLayoutManager? = null

    /**
     * Returns this so the call can be chained. init hands pagerAdapter to the shows adapter, so
     * bind has to run before injection or the adapter receives null.
     */
    fun bind(pagerAdapter: KMyShowsPagerAdapter) : KMyShowsShowsTabFragment {
        this.pagerAdapter = pagerAdapter
        return this
    }

    @AfterInject
    fun init() {
        lifecycle.addObserver(adapter)
        adapter.setPagerAdapter(pagerAdapter)
    }

    @AfterViews
    protected fun initViews() {
        requireView().findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)?.setOnRefreshListener(this)
        // The column count comes from resources, so it can differ between screen configurations.
        val span = resources.getInteger(R.integer.nb_shows_per_row)
        lm = GridLayoutManager(context, span).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Footer and section-header rows take the whole row and every show takes one
                    // cell. For example, with 3 per row a header uses 3 cells and shows fill the
                    // row three at a time.
                    return if(adapter.getItem(position)?.isFooter == true || adapter.getItem(position)?.isSectionHeader == true)
                        spanCount
                    else
                        1
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.showsList)?.layoutManager = lm
        requireView().findViewById<RecyclerView>(R.id.showsList)?.adapter = adapter
        // Clears any listener added on an earlier run so that scroll callbacks do not pile up.
        requireView().findViewById<RecyclerView>(R.id.showsList)?.clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.showsList)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The bottom navigation is forced visible only after the last page is loaded and
                // the final item is fully on screen.
                if (!adapter.hasMore && isListAtBottom() && activity is KMainActivity) {
                    (activity as KMainActivity).showOrHideBottomNavigation(true)
                }
            }
        })
        requireView().findViewById<TZTextView>(R.id.emptyListTitle).text = when (category) {
            KShowsAdapter.CATEGORY.WATCHING -> getString(R.string.MyShowsEmptyWatchingTopMessage)
            KShowsAdapter.CATEGORY.FAVORITES -> getString(R.string.MyShowsEmptyFavoritesTopMessage)
            else -> getString(R.string.MyShowsEmptyDefaultTopMessage)
        }
        // Favorites gets the heart illustration and takes its width from the height dimension.
        // Every other category gets the TV illustration at the normal width.
        if (category == KShowsAdapter.CATEGORY.FAVORITES) {
            requireView().findViewById<TZImageView>(R.id.emptyImage).layoutParams.width = resources.getDimensionPixelSize(R.dimen.empty_list_image_height)
            requireView().findViewById<TZImageView>(R.id.emptyImage).setImageResource(R.drawable.ic_heart_favorites_illustration)
        } else {
            requireView().findViewById<TZImageView>(R.id.emptyImage).layoutParams.width = resources.getDimensionPixelSize(R.dimen.empty_list_image_width)
            requireView().findViewById<TZImageView>(R.id.emptyImage).setImageResource(R.drawable.ic_tv_emptystate_illustration)
        }
        // The second empty-state line is only shown for favorites and stays hidden for other
        // categories.
        requireView().findViewById<TZTextView>(R.id.emptyListMessage).visibility = when {
            category == KShowsAdapter.CATEGORY.FAVORITES -> {
                requireView().findViewById<TZTextView>(R.id.emptyListMessage).text = getString(R.string.MyShowsEmptyFavoritesBottomMessage)
                View.VISIBLE
            }
            else -> View.GONE
        }
    }

    /**
     * If data is already loaded and no force is asked for, nothing is fetched. Instead a loaded
     * event for page 0 with the current show count is replayed, which only updates the spinner and
     * the empty state. Otherwise page 0 of the category is fetched.
     */
    private fun load(force: Boolean) {
        if (adapter.isLoaded && !force)
            onAdapterLoadedEvent(KAdapterLoadedEvent(adapter, 0, adapter.nbShows))
        else {
            category?.let {
                // Resetting is skipped while a request is already running, so the adapter is not
                // cleared in the middle of a load.
                if (!adapter.isLoading)
                    adapter.reset()
                adapter.loadShows(0, it, force)
            }
        }
    }

    /**
     * Clears the adapter, stops any fling and jumps to the first row before the forced reload, so
     * the new page 0 appears from the top.
     */
    override fun refresh() {
        super.refresh()
        adapter.reset()
        requireView().findViewById<RecyclerView>(R.id.showsList)?.stopScroll()
        lm?.scrollToPosition(0)
        load(true)
    }

    override fun onRefresh() {
        refresh()
    }

    private fun isListAtTop() : Boolean {
        return lm?.findFirstVisibleItemPosition() == 0
    }

    private fun isListAtBottom() : Boolean {
        // the adapter bean may not be injected yet
        if (!this::adapter.isInitialized) return false
        // An empty adapter counts as being at the bottom. If the layout manager is null the
        // comparison is false.
        return if (adapter.itemCount == 0) true else lm?.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
    }

    /**
     * Returns true only when a refresh was started. When the list is not at the top and has items,
     * it smooth-scrolls to the top and returns false, so a second call once at the top triggers
     * the refresh. It also returns false before the adapter is injected.
     */
    override fun scrollToTop(): Boolean {
        if (!this::adapter.isInitialized) return false
        if (!isListAtTop() && adapter.itemCount != 0) {
            requireView().findViewById<RecyclerView>(R.id.showsList)?.stopScroll()
            requireView().findViewById<RecyclerView>(R.id.showsList)?.smoothScrollToPosition(0)
        } else {
            refresh()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Only the tab the user can see loads data. mRefresh decides whether that load is forced.
        if (userVisibleHint) {
            load(mRefresh)
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<RecyclerView>(R.id.showsList)?.stopScroll()
        // Clears the loading state so no indicator stays up while the fragment is paused.
        loaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<RecyclerView>(R.id.showsList)?.adapter = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive while the fragment is not visible, and loading is skipped then.
        if (!isVisible) return
        if (isVisibleToUser)
            load(mRefresh)
    }

    @Click
    fun btnDiscoverShows() {
        bus.post(KDisplayDiscoverEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KAdapterLoadingEvent) {
        val eventAdapter = event.adapter
        val page = event.page
        // Events from adapters of other tabs are ignored.
        if (eventAdapter != adapter) return
        // Only the first page shows the loading indicator, and only when the swipe spinner is not
        // already turning.
        if (page == 0) {
            val mPullToRefreshLayout = requireView().findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)
            if (!mPullToRefreshLayout.isRefreshing)
                loading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KAdapterLoadedEvent) {
        val eventAdapter = event.adapter
        val page = event.page
        val nb = event.nb
        if (eventAdapter != adapter) return
        // After a successful load, later resumes no longer force a reload.
        mRefresh = false
        loaded()
        (requireView().findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)).isRefreshing = false
        // The empty state appears only when page 0 comes back with nothing. For example, page 0
        // with nb 0 shows it, page 0 with nb 12 hides it, and any later page hides it.
        if (page == 0)
            requireView().findViewById<ConstraintLayout>(R.id.emptyList)?.visibility = if (nb != 0) View.GONE else View.VISIBLE
        else
            requireView().findViewById<ConstraintLayout>(R.id.emptyList)?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KAdapterErrorEvent) {
        val eventAdapter = event.adapter
        val page = event.page
        val e = event.exception
        if (eventAdapter != adapter) return
        loaded()
        // Looks the view up through the nullable view, so when there is no view the spinner reset
        // is skipped and the network error is still reported.
        view?.findViewById<TZSwipeRefreshLayout>(R.id.ptrLayout)?.isRefreshing = false
        baseActivity?.networkError(e)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(event: ShowEvent) {
        // Each of these change events only leads to a refresh when the adapter already holds data.
        if (adapter.isLoaded) {
            refreshIfVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeasonWatchedEvent(event: KNewSeasonWatchedEvent) {
        if (adapter.isLoaded) {
            refreshIfVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        if (adapter.isLoaded) {
            refreshIfVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        if (adapter.isLoaded) {
            refreshIfVisible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowListPopupEvent(event: KShowListPopupEvent) {
        // The list layout is frozen while the popup is shown and unfrozen when it is dismissed.
        requireView().findViewById<RecyclerView>(R.id.showsList)?.setLayoutFrozen(event.isShown)
    }
}
