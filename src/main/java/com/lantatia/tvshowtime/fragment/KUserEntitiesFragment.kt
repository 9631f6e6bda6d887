/*
 * Lists one user's shows, movies or favourites in a grid, with loading driven through the injected
 * adapter and event-bus events. After injection, init resolves the user id, screen name, title and
 * adapter settings. After the views exist, initViews builds the grid, item decoration, scroll
 * listener and group button. Each onResume calls load, which either replays a loaded event for
 * data the adapter already holds or asks the adapter for page 0. The adapter's loading, loaded and
 * error events then update the spinner, empty state and error handling, and the shared mRefresh
 * flag decides whether the next resume forces a fetch.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KUserActivity
import com.lantatia.tvshowtime.adapter.KDiscoverMorePagerAdapter
import com.lantatia.tvshowtime.adapter.KEntitiesFiltersAdapter
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.adapter.KUserEntitiesAdapter
import com.lantatia.tvshowtime.event.KEntityEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterErrorEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KFlexibleAdapterLoadingEvent
import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.helper.KCustomMenuHelper
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.formatEnglish
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.view.KFiltersBarView
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import kotlinx.android.synthetic.main.fragment_appbar_filterable.*
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_appbar_filterable)
open class KUserEntitiesFragment : KBaseFilterableFragment() {

    /**
     * When null, the signed-in user's id (app.userId) is used for loading.
     */
    @JvmField
    @FragmentArg
    final var userId: Int? = null

    @JvmField
    @FragmentArg
    final var userName: String? = null

    @JvmField
    @FragmentArg
    final var allShows: Boolean = false

    @JvmField
    @FragmentArg
    final var allMovies: Boolean = false

    /**
     * Only sets the filters bar's visibility in initGroupButton.
     */
    @JvmField
    @FragmentArg
    final var withFiltersBar: Boolean = false

    /**
     * Passed to the adapter in init and returned by getFiltersType.
     */
    @JvmField
    @FragmentArg
    final var type = KEntitiesFiltersAdapter.FILTER_TYPE.USER_SHOWS

    @Bean
    lateinit var adapter: KUserEntitiesAdapter
    @Bean
    lateinit var msUtils: KMicroServicesUtils
    @Bean
    lateinit var trackingHelper: TrackingHelper
    @Bean
    lateinit var tzIntent: TZIntent
    @Bean
    lateinit var customMenuHelper: KCustomMenuHelper
    /**
     * Null until initViews runs, so every use goes through a safe call.
     */
    private var lm: GridLayoutManager? = null

    @AfterInject
    fun init() {
        // Example: userId null and app.userId 42 gives uid 42 and me true, so an all-shows list
        // gets the screen name "/all_shows/profile/42".
        val uid = userId ?: app.userId
        val me = uid == app.userId
        val title: String
        if (allShows) {
            screenName = if (me) "/all_shows/profile/%d".formatEnglish(uid) else "/all_shows/user/%d".formatEnglish(uid)
            title = if (userName?.isNotEmpty() == true) {
                getString(R.string.ShowsOfUserX, userName)
            } else {
                getString(R.string.Shows)
            }
        } else if (allMovies) {
            screenName = if (me) "/all_movies/profile/%d/".formatEnglish(uid) else "/all_movies/user/%d".formatEnglish(uid)
            title = if (userName?.isNotEmpty() == true) {
                getString(R.string.MoviesOfUserX, userName)
            } else {
                getString(R.string.Movies)
            }
        } else {
            // A favourites list gets an empty title and no screen name here.
            title = ""
        }
        pageTitle = title
        isSwipeDownFragment = true
        adapter.userId = uid
        adapter.type = type
        // The adapter is registered to observe this fragment's lifecycle.
        lifecycle.addObserver(adapter)
        // The end toolbar button is the group toggle, so it only shows for all shows or all
        // movies.
        toolbarEndButtonVisible = allShows || allMovies
    }

    @AfterViews
    override fun initViews() {
        super.initViews()
        val edgeSpacing = resources.getDimensionPixelSize(R.dimen.entities_grid_edge_spacing)
        recyclerView.setPadding(edgeSpacing, edgeSpacing, edgeSpacing, 0)
        // The same count goes to the adapter and to the layout manager, so the span sizes that
        // items report fit the grid's span count.
        val nbEntitiesPerRow = resources.getInteger(R.integer.nb_entities_per_row)
        adapter.nbEntitiesPerRow = nbEntitiesPerRow
        val lm = SmoothScrollGridLayoutManager(context, nbEntitiesPerRow)
        // Each item reports its own span from the row count and its position. A position with no
        // item falls back to a single cell.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.getItem(position)
                return item?.getSpanSize(nbEntitiesPerRow, position) ?: 1
            }
        }
        this.lm = lm
        recyclerView.layoutManager = this.lm
        recyclerView.setHasFixedSize(true)
        context?.apply {
            val itemDecoration = FlexibleItemDecoration(this)
                    .addItemViewType(R.layout.item_entities_entity, 3)
                    .withEdge(true)
            recyclerView.addItemDecoration(itemDecoration)
        }
        recyclerView.adapter = adapter
        // Headers are shown from the first display and stay pinned while scrolling.
        adapter.setDisplayHeadersAtStartUp(true).setStickyHeaders(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The scroll offset drives the app bar and, only when hosted by KUserActivity,
                // that activity as well.
                val scrollOffset = recyclerView.computeVerticalScrollOffset()
                updateAppBar(scrollOffset)
                (baseActivity as? KUserActivity)?.onOffsetChanged(scrollOffset)
            }
        })
        initGroupButton()
    }

    override fun onResume() {
        super.onResume()
        // mRefresh forces a fetch on resume. Otherwise load can reuse the data the adapter already
        // holds.
        load(autoForce = mRefresh, manualForce = false)
    }

    override fun onPause() {
        super.onPause()
        // The stop is posted, and recyclerView is read with a safe call because the view may be
        // gone when the runnable runs.
        recyclerView.post { recyclerView?.stopScroll() }
        loaded()
    }

    override fun onRefresh() {
        // The adapter is reset and the list jumps to the top before the forced load, so old rows
        // are not shown while page 0 arrives.
        super.refresh()
        adapter.reset()
        recyclerView.post { recyclerView?.stopScroll() }
        lm?.scrollToPosition(0)
        load(autoForce = false, manualForce = true)
    }

    // Scrolls back to the top, or refreshes when the list is already there
    override fun scrollToTop(): Boolean {
        // Can be called before injection has set the adapter.
        if (!this::adapter.isInitialized) return false
        // Returns false while only scrolling up. An empty list counts as being at the top, so it
        // refreshes and returns true.
        if (!isListAtTop() && adapter.itemCount != 0) {
            recyclerView.post {
                recyclerView?.stopScroll()
                recyclerView?.smoothScrollToPosition(0)
            }
            return false
        } else {
            refresh()
            return true
        }
    }

    private fun load(autoForce: Boolean = false, manualForce: Boolean = false) {
        // For data already loaded, a loaded event is replayed with page 0 and key -1. The handler
        // then refreshes the empty state but skips the scroll to the top, because it only scrolls
        // when key >= 0.
        if (adapter.isLoaded && !autoForce && !manualForce && !mRefresh) {
            onAdapterLoadedEvent(KFlexibleAdapterLoadedEvent(adapter, 0, adapter.nbEntities, -1))
        } else {
            // Without a userId argument the signed-in user's id is used; a list that is neither all
            // shows nor all movies is the user's favourites.
            (userId ?: app.userId)?.also { uid ->
                if (allShows) {
                    // Either force flag makes the adapter fetch again.
                    adapter.loadUserShows(0, uid, autoForce || manualForce)
                } else if (allMovies) {
                    adapter.loadUserMovies(0, uid, autoForce || manualForce)
                } else {
                    adapter.loadFavorites(uid, autoForce || manualForce)
                }
            }
        }
    }

    private fun isListAtTop(): Boolean {
        // Returns false when lm is null, since null never equals 0.
        return lm?.findFirstVisibleItemPosition() == 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KFlexibleAdapterLoadingEvent) {
        val eAdapter: KFlexibleAdapter<*> = event.adapter
        val page = event.page
        // Every instance receives these bus events, so events from other adapters are dropped.
        if (eAdapter != adapter) {
            return
        }
        // Only page 0 shows the loading state, and not during pull-to-refresh, which has its own
        // spinner.
        if (page == 0 && !ptrLayout.isRefreshing) {
            loading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KFlexibleAdapterLoadedEvent) {
        val eAdapter: KFlexibleAdapter<*> = event.adapter
        val page = event.page
        val nb = event.nb
        val key = event.key
        if (eAdapter != adapter) {
            return
        }
        // Clearing the flag means the next onResume reuses the loaded data instead of fetching
        // again.
        mRefresh = false
        loaded()
        ptrLayout.isRefreshing = false
        if (page == 0) {
            // Real loads pass key >= 0 and jump to the top. Replays from load pass -1 and keep the
            // scroll position.
            if (key >= 0) {
                lm?.scrollToPositionWithOffset(0, 0)
            }
            if (adapter.customList != null) {
                emptyListText.setText(R.string.EmptyCustomListMessage)
                emptyListCta.text = getString(R.string.AddToList)
                // The add-to-list button only appears when the list belongs to the signed-in user.
                emptyListCta.visibility = if (userId == app.userId) View.VISIBLE else View.GONE
            } else {
                emptyListText.setText(R.string.NothingToSeeChangeFilters)
                emptyListCta.visibility = View.GONE
            }
            // Later pages always hide the empty view, because earlier rows already exist.
            emptyList.visibility = if (nb == 0) View.VISIBLE else View.GONE
        } else {
            emptyList.visibility = View.GONE
        }
    }

    @Subscribe
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        // Changes to episodes, shows, movies or entities only matter when userId matches the
        // signed-in user. Then scheduleRefresh is called instead of reloading at once.
        if (userId != app.userId) {
            return
        }
        scheduleRefresh()
    }

    @Subscribe
    fun onShowEvent(event: KNewShowEvent) {
        if (userId != app.userId) {
            return
        }
        scheduleRefresh()
    }

    @Subscribe
    fun onMovieEvent(event: KMovieEvent) {
        if (userId != app.userId) {
            return
        }
        scheduleRefresh()
    }

    @Subscribe
    fun onEntityEvent(event: KEntityEvent) {
        if (userId != app.userId) {
            return
        }
        scheduleRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KFlexibleAdapterErrorEvent) {
        val eAdapter = event.adapter
        val exception = event.exception
        if (eAdapter != adapter) {
            return
        }
        loaded()
        // The retry calls load with no force flags, so if the adapter holds data and mRefresh is
        // false, the retry only replays the cached result.
        baseActivity?.networkError(exception) { load() }
    }

    private fun initGroupButton() {
        filtersBarView.visibility = if (withFiltersBar) View.VISIBLE else View.GONE
        val group: Boolean
        if (allShows) {
            // The grouping preference is stored separately for shows and movies. Favourites are
            // never grouped.
            group = app.groupProfileShows()
        } else if (allMovies) {
            group = app.groupProfileMovies()
        } else {
            group = false
        }
        toolbarEndImage.isActivated = group
        adapter.group = group
        toolbarEndImage?.setOnClick {
            // A tap flips the button, saves the choice for shows or movies, and passes it to the
            // adapter. When refreshEntitiesDisplay returns false, onRefresh does a full reload.
            it.isActivated = !it.isActivated
            if (allShows) {
                app.saveGroupProfileShows(it.isActivated)
            } else if (allMovies) {
                app.saveGroupProfileMovies(it.isActivated)
            }
            adapter.group = it.isActivated
            updateGroupButton()
            if (!adapter.refreshEntitiesDisplay()) {
                onRefresh()
            }
        }
        updateGroupButton()
    }

    fun updateGroupButton() {
        toolbarEndImage.setImageResource(if (toolbarEndImage.isActivated) R.drawable.ic_group_active_button else R.drawable.ic_group_inactive_button)
    }

    /**
     * This list does not belong to any discover pager page.
     */
    override fun getPage(): KDiscoverMorePagerAdapter.PAGE? {
        return null
    }

    override fun getFiltersBarView(): KFiltersBarView {
        // requireView throws if the fragment has no view yet.
        return requireView().findViewById(R.id.filtersBarView)
    }

    override fun applyFilters(filters: List<RestEntitiesSectionFilter>) {
        adapter.applyFilters(filters)
    }

    override fun getFiltersType(): KEntitiesFiltersAdapter.FILTER_TYPE {
        return type
    }

    override fun getUser(): RestNewUser? {
        // Comes from the adapter and may be null.
        return adapter.user
    }

}
