/*
 * Runs one onboarding step where the user picks shows, watched movies or movies to watch, shown in
 * a sticky-header grid whose content comes from KGetStartedAddEntitiesAdapter. The adapter reports
 * progress through onLoading, onLoaded and onError, but only while attached between onResume and
 * onPause. Scrolling drives paging, row tracking and the bottom-reached analytics event.
 * Selections and search results go to the host activity through getStartedActivity, and
 * onDataChanged then refreshes the activity's handle bar and time-spent display. EventBus events
 * from the search flow are handled only when their type matches this fragment's type.
 */
package com.lantatia.tvshowtime.fragment

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.SetupSearchActivity_
import com.lantatia.tvshowtime.adapter.KGetStartedAddEntitiesAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.event.KSetupSearchEvent
import com.lantatia.tvshowtime.event.KSetupSearchRequestedEvent
import com.lantatia.tvshowtime.helper.UserHelper
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.tracking.TrackingHelper

import icepick.State

import kotlinx.android.synthetic.main.fragment_get_started_add_entities.*

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@EFragment(R.layout.fragment_get_started_add_entities)
open class KGetStartedAddEntitiesFragment : KGetStartedFragment(), KGetStartedAddEntitiesAdapter.OnLoadListener {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var entitiesAdapter: KGetStartedAddEntitiesAdapter

    @Bean
    lateinit var userHelper: UserHelper

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Sum of runtime / 60 over the selected watched movies, rebuilt by onDataChanged and passed to
     * updateTimeSpent. Integer division truncates each movie, so runtimes 130 and 95 give 2 + 1 =
     * 3.
     */
    private var ts: Int = 0

    @InstanceState
    @FragmentArg
    @JvmField
    final var finishSetup = false

    @InstanceState
    @FragmentArg
    @JvmField
    final var openedFromCTA = false
    private var layoutManager: StickyHeaderGridLayoutManager? = null
    /**
     * Highest last-visible adapter position recorded by onScrolled; it starts at -1, so the first
     * scroll callback always passes the currIndex > maxIndex check.
     */
    private var maxIndex = -1
    /**
     * Last grid row counted as seen (normalized row + 1); it is only raised, never lowered.
     */
    private var lastSeenRow = -1

    @InstanceState
    @FragmentArg
    @JvmField
    final var type = KSetupEntities.TYPE.SHOWS
    /**
     * The first onScrolled call that beats maxIndex only sets this flag, so that call does not
     * update maxIndex or lastSeenRow and does not fire the bottom event.
     */
    private var scrollInitialized: Boolean = false
    /**
     * Row count outside section headers, taken from the same onScrolled pass that last raised
     * lastSeenRow.
     */
    private var totalRows = -1

    @State
    @FragmentArg
    @JvmField
    final var watchedMovies: java.util.ArrayList<RestMovie>? = null

    /**
     * The dialog cannot be dismissed, so the user must press one of the two buttons; either button
     * records the answer and then starts loading.
     */
    private fun displayInstalledAppsAccessModal() {
        MaterialDialog.Builder(requireContext())
            .title(R.string.InstalledAppsAccessDialogTitle)
            .content(R.string.InstalledAppsAccessDialogBody)
            .positiveText(R.string.AllowInstalledAppsAccessButton)
            .negativeText(R.string.DoNotAllowInstalledAppsAccessButton)
            .cancelable(false)
            .onPositive { _, _ -> respondTrackInstalledAppsModal(true) }
            .onNegative { _, _ -> respondTrackInstalledAppsModal(false) }
            .show()
    }

    /**
     * If the adapter already has data, the load callbacks are replayed locally (key -1, page 0)
     * and the bars are refreshed, instead of fetching again.
     */
    private fun load() {
        if (entitiesAdapter.isLoaded) {
            onLoaded(-1, 0, entitiesAdapter.getCount())
            onDataChanged(false)
        } else {
            entitiesAdapter.load()
        }
    }

    private fun respondTrackInstalledAppsModal(accept: Boolean) {
        userHelper.respondTrackInstalledAppsModal(accept)
        load()
    }

    /**
     * Runs after bean injection and before views exist. The when covers all three types, so every
     * type gets a screen name before the adapter is bound to the fragment arguments.
     */
    @AfterInject
    fun init() {
        setScreenName(when (type) {
            KSetupEntities.TYPE.SHOWS -> "/tutorial/add_shows"
            KSetupEntities.TYPE.MOVIES_WATCHED -> "/tutorial/add_watched_movies"
            KSetupEntities.TYPE.MOVIES_TO_WATCH -> "/tutorial/add_movies_to_watch"
        })
        entitiesAdapter.bind(finishSetup, openedFromCTA, type)
    }

    @AfterViews
    @Suppress("DEPRECATION")
    fun initViews() {
        // Set layout manager.
        layoutManager = StickyHeaderGridLayoutManager(SPAN_SIZE)
        // Positions past a section's item count take the full row of SPAN_SIZE columns, and items
        // take one column. For a section with count 7, positions 0–6 are single cells and position
        // 7 spans 3. An unknown section falls back to 1.
        layoutManager?.spanSizeLookup = object : StickyHeaderGridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(section: Int, position: Int): Int {
                val normalizedSection = entitiesAdapter.getSectionByNormalizedIndex(section)
                if (normalizedSection != null) {
                    return if (position >= normalizedSection.count) SPAN_SIZE else 1
                }
                return 1
            }
        }
        entitiesGrid.adapter = entitiesAdapter
        entitiesGrid.layoutManager = layoutManager
        entitiesGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                onDataChanged(true)
            }

            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // Both values fall back to 0 if the layout manager is null.
                val currIndex = layoutManager?.lastVisibleItemPosition ?: 0
                val maxItems = layoutManager?.itemCount ?: 0
                val adapter = view.adapter as KGetStartedAddEntitiesAdapter
                // Turns the last visible position into a zero-based row of SPAN_SIZE items:
                // position 8 gives 9 / 3 - 1 = 2, and position 7 gives 8 / 3 - 1 = 1.
                val row = (currIndex + 1) / SPAN_SIZE - 1
                val normRow = adapter.findRealRowPosition(row)
                // Counts rows after subtracting one row per section. For example, 30 items in 2
                // sections give 30 / 3 - 1 - 2 = 7.
                val totalnormRow = maxItems / SPAN_SIZE - 1 - adapter.getSectionCount()
                if (normRow > lastSeenRow && scrollInitialized) {
                    // Because normRow already exceeds lastSeenRow here, this always sets
                    // lastSeenRow to normRow + 1.
                    lastSeenRow = Math.max(lastSeenRow, normRow + 1)
                    totalRows = totalnormRow
                }
                if (currIndex > maxIndex) {
                    if (scrollInitialized) {
                        maxIndex = Math.max(maxIndex, currIndex)
                    } else {
                        scrollInitialized = true
                    }
                }
                // Requests the next page once the last visible position is within six of the end.
                // With 40 items, this happens from position 34 on, and it can repeat on every
                // scroll callback in that range.
                if (entitiesAdapter.hasMoreMovies() && currIndex >= maxItems - 6) {
                    entitiesAdapter.loadMoreMovies()
                }
                // Fires on every scroll callback in which the last item is visible, not just the
                // first time.
                if (scrollInitialized && currIndex == maxItems - 1) {
                    val event = when (type) {
                        KSetupEntities.TYPE.SHOWS -> "onboarding_select_shows_scrolled_to_bottom"
                        KSetupEntities.TYPE.MOVIES_WATCHED -> "onboarding_watched_movies_scrolled_to_bottom"
                        KSetupEntities.TYPE.MOVIES_TO_WATCH -> "onboarding_added_movies_scrolled_to_bottom"
                    }
                    trackingHelper.track(event, eventParam.deepCopy())
                }
            }
        })
        // Refreshes the bars once the grid has its adapter and layout manager.
        onDataChanged(false)
    }

    /**
     * With fromScroll true, both blocks below are skipped, so only an overriding subclass does
     * anything on scroll. With false, it recomputes ts for watched movies and then updates the
     * activity bars.
     */
    open fun onDataChanged(fromScroll: Boolean) {
        if (!fromScroll) {
            when(type) {
                KSetupEntities.TYPE.SHOWS -> {
                }
                KSetupEntities.TYPE.MOVIES_WATCHED -> {
                    ts = 0
                    val array = HashSet<String>()
                    for (section in entitiesAdapter.onboardingMovies) {
                        for (rm in section.movies) {
                            // The uuid set counts a selected movie only once, even if it appears
                            // in more than one section.
                            if (rm.is_selected && !array.contains(rm.uuid)) {
                                ts += rm.runtime / 60
                                array.add(rm.uuid)
                            }
                        }
                    }
                }
                KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                }
            }
        }
        // layoutManager is null until initViews runs, and entitiesGrid is null when the fragment
        // has no view, so both must be checked before the non-null assertions below.
        if (layoutManager != null && !fromScroll && entitiesGrid != null) {
            when (type) {
                KSetupEntities.TYPE.MOVIES_WATCHED -> {
                    // Only the watched-movies screen reports time spent; it uses the same
                    // position, count, grid and spacing as the handle bar plus ts.
                    getStartedActivity?.updateTimeSpent(type, layoutManager!!.lastVisibleItemPosition, layoutManager!!.itemCount, entitiesGrid, resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing), ts)
                }
                else -> {
                }
            }
            getStartedActivity?.updateHandleBar(type, layoutManager!!.lastVisibleItemPosition, layoutManager!!.itemCount, entitiesGrid, resources.getDimensionPixelSize(R.dimen.medium_big_item_spacing))
        }
    }

    /**
     * Removes the grid's scroll listeners so they no longer call back into this fragment once it
     * is destroyed.
     */
    override fun onDestroy() {
        if (entitiesGrid != null) {
            entitiesGrid.clearOnScrollListeners()
        }
        super.onDestroy()
    }

    /**
     * REUSE runs the body directly when already on the UI thread and posts it otherwise. Errors
     * are ignored unless the fragment is resumed. An empty adapter is handled like a finished
     * load, then a network error is shown whose retry calls load.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun onError(key: Int, page: Int, nb: Int, e: Exception) {
        if (!isResumed) {
            return
        }
        if (entitiesAdapter.isEmpty()) {
            onLoaded(key, page, nb)
        } else {
            loaded()
        }
        networkError(e) { load() }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun onLoaded(key: Int, page: Int, nb: Int) {
        if (!isResumed) {
            return
        }
        loaded()
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    override fun onLoading(key: Int, page: Int) {
        if (!isResumed) {
            return
        }
        if (page == 0) {
            loading()
        }
    }

    /**
     * Detaching stops adapter callbacks while paused, and loaded() clears any loading state left
     * showing.
     */
    override fun onPause() {
        super.onPause()
        entitiesAdapter.detach(this)
        loaded()
    }

    /**
     * The fragment attaches before loading so it receives the callbacks. On the shows screen, the
     * installed-apps dialog may run first, and loading then waits for the user's answer.
     */
    override fun onResume() {
        super.onResume()
        entitiesAdapter.attach(this)
        if (type == KSetupEntities.TYPE.SHOWS) {
            if (userHelper.shouldDisplayTrackInstalledAppsModal()) {
                displayInstalledAppsAccessModal()
            } else {
                load()
            }
        } else {
            load()
        }
    }

    @Subscribe
    fun onSetupSearchEvent(event: KSetupSearchEvent) {
        if (type != event.type) {
            return
        }
        if (event.isClosed) {
            getStartedActivity?.showAppBar()
            entitiesAdapter.notifySectionDataSetChanged(0)
        } else {
            when (type) {
                KSetupEntities.TYPE.SHOWS -> {
                    if (event.selectedShow != null) {
                        entitiesAdapter.updateShowFromSearch(
                            event.selectedShow!!,
                            event.isSelected,
                            event.position
                        )
                    }
                }
                KSetupEntities.TYPE.MOVIES_WATCHED, KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                    if (event.selectedEntity is RestMovie) {
                        entitiesAdapter.updateMovieFromSearch(
                            event.selectedEntity as RestMovie,
                            event.isSelected,
                            event.position
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    @Subscribe
    fun onSetupSearchRequestedEvent(event: KSetupSearchRequestedEvent) {
        if (type != event.type) {
            return
        }
        when (type) {
            KSetupEntities.TYPE.SHOWS -> {
                SetupSearchActivity_.intent(context)
                    .type(type)
                    .initiallySelectedShows(
                        java.util.ArrayList(
                            getStartedActivity?.selectedShows?.map { it.id }
                                ?: emptyList()
                        )
                    )
                    .start()
            }
            KSetupEntities.TYPE.MOVIES_WATCHED -> {
                SetupSearchActivity_.intent(context)
                    .type(type)
                    .initiallySelectedMovies(
                        java.util.ArrayList(
                            getStartedActivity?.watchedMovies?.map { it.uuid }
                                ?: emptyList()
                        )
                    )
                    .start()
            }
            KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                SetupSearchActivity_.intent(context)
                    .type(type)
                    .initiallySelectedMovies(
                        java.util.ArrayList(
                            getStartedActivity?.toWatchMovies?.map { it.uuid }
                                ?: emptyList()
                        )
                    )
                    .start()
            }
            else -> {
            }
        }
    }

    /**
     * Only the two movie screens track an opened event; the shows screen sends nothing here.
     */
    override fun onStart() {
        super.onStart()
        val event = when (type) {
            KSetupEntities.TYPE.SHOWS -> null
            KSetupEntities.TYPE.MOVIES_WATCHED -> "onboarding_watched_movies_screen_opened"
            KSetupEntities.TYPE.MOVIES_TO_WATCH -> "onboarding_added_movies_screen_opened"
        }
        if (event != null) {
            trackingHelper.track(event, eventParam.deepCopy(), RestNewUser(app.userId.toInt()))
        }
    }

    /**
     * Hands the movie and this fragment's type to the activity, then refreshes the bars and the
     * time spent.
     */
    open fun updateMovie(movie: RestMovie) {
        getStartedActivity?.onMovieSelected(movie, type)
        onDataChanged(false)
    }

    open fun updateShow(show: RestShow) {
        getStartedActivity?.onShowSelected(show)
        onDataChanged(false)
    }

    override fun initToolbar() {
    }

    companion object {
        /**
         * Column count shared by the layout manager, the span lookup and the row math in
         * onScrolled.
         */
        val SPAN_SIZE = 3
    }

}
