/*
 * Shows the entities of one setup type in a three-column sticky-header grid and drives their
 * loading through a shared event bus. After injection, init picks the screen name and hands the
 * type to the adapter. After the views exist, initViews wires the grid's layout, adapter and
 * scroll listener. On each resume, load either asks the adapter to fetch or, if it already holds
 * data, re-posts a loaded event itself. The three subscribers ignore events from other adapters
 * and toggle the loading state, the empty view and the network-error retry.
 */
package com.lantatia.tvshowtime.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAddEntitiesAdapter
import com.lantatia.tvshowtime.constant.KSetupEntities
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterErrorEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadedEvent
import com.lantatia.tvshowtime.event.KStickyHeaderGridAdapterLoadingEvent
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import kotlin.jvm.JvmField
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import org.androidannotations.annotations.InstanceState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EFragment(R.layout.fragment_add_entities)
open class KAddEntitiesFragment : KBaseFragment() {

    @Bean
    lateinit var adapter: KAddEntitiesAdapter

    /**
     * Kept as a field so the scroll listener can read visible positions and item counts; it is
     * null until initViews runs.
     */
    private var layoutManager: StickyHeaderGridLayoutManager? = null

    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * Restored from arguments or saved state; it selects the screen name, the adapter's type and
     * the tracking event name.
     */
    @FragmentArg
    @InstanceState
    @JvmField
    final var type = KSetupEntities.TYPE.MOVIES_TO_WATCH

    @Bean
    lateinit var trackingHelper: TrackingHelper

    /**
     * Highest last-visible position seen after scrolling was initialized; -1 means none yet.
     */
    private var maxIndex = -1
    /**
     * The first scroll that passes maxIndex only sets this flag, so the initial layout pass is not
     * counted as user scrolling.
     */
    private var scrollInitialized = false
    private var lastSeenRow = -1
    private var totalRows = -1

    /**
     * When data is already present and no refresh is pending, it posts a page-0 loaded event with
     * the current item count, so onAdapterLoadedEvent runs the same path as after a real load.
     */
    private fun load() {
        if (adapter.isLoaded && !mRefresh) {
            bus.post(KStickyHeaderGridAdapterLoadedEvent(adapter,
                    0,
                    adapter.itemCount))
        } else {
            adapter.load()
        }
    }

    @AfterInject
    fun init() {
        // Any type other than the two movie types gets an empty screen name.
        screenName = when (type) {
            KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                "/tutorial/add_movies_to_watch"
            }
            KSetupEntities.TYPE.MOVIES_WATCHED -> {
                "/tutorial/add_watched_movies"
            }
            else -> {
                ""
            }
        }
        // Set before onResume calls load, so the adapter fetches the right type.
        adapter.type = type
    }

    @AfterViews
    fun initViews() {
        // Padding goes on the left, right and bottom; the top stays 0.
        val padding = resources.getDimensionPixelSize(R.dimen.entities_grid_padding)
        val entitiesGrid = requireView().findViewById<RecyclerView>(R.id.entitiesGrid)
        entitiesGrid?.setPadding(padding, 0, padding, padding)

        layoutManager = StickyHeaderGridLayoutManager(SPAN_SIZE)
        layoutManager?.setSpanSizeLookup(object : StickyHeaderGridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(section: Int, position: Int): Int {
                // Items of view type 3 take a single column, every other row spans the full width
                return if (adapter.getSectionItemViewType(section, position) == 3) {
                    1
                } else {
                    SPAN_SIZE
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.entitiesGrid)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.entitiesGrid)?.adapter = adapter
        // Clearing first keeps repeated view setup from stacking duplicate listeners.
        requireView().findViewById<RecyclerView>(R.id.entitiesGrid)?.let { entitiesGrid ->
            entitiesGrid.clearOnScrollListeners()
            entitiesGrid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView,
                                        dx: Int,
                                        dy: Int) {
                    val lastVisibleItem = layoutManager?.lastVisibleItemPosition ?: 0
                    val totalItemCount = layoutManager?.itemCount ?: 0

                    val tAdapter = (recyclerView.adapter as KAddEntitiesAdapter)
                    // Converts the position to a row count, e.g. lastVisibleItem 8 gives (8+1)/3 =
                    // 3, and row index 2 is then mapped through the adapter.
                    val currentRow = (lastVisibleItem + 1) / SPAN_SIZE
                    val realRowIndex = tAdapter.findRealRowPosition(currentRow - 1)
                    // Subtracts one row per section header, e.g. 30 items in 2 sections gives 30/3
                    // - 1 - 2 = 7.
                    val lastRow = totalItemCount / SPAN_SIZE - 1 - tAdapter.sectionCount
                    if (realRowIndex > lastSeenRow && scrollInitialized) {
                        // Stores one past the newly reached row, so the same row does not pass the
                        // check twice.
                        lastSeenRow = Math.max(lastSeenRow, realRowIndex + 1)
                        totalRows = lastRow
                    }

                    // The first call with a position above -1 only sets scrollInitialized and
                    // leaves maxIndex at -1; the next such call records the position.
                    if (lastVisibleItem > maxIndex) {
                        if (scrollInitialized) {
                            maxIndex = Math.max(maxIndex, lastVisibleItem)
                        } else {
                            scrollInitialized = true
                        }
                    }

                    // Fires on every scroll callback that reports the last item as visible, so it
                    // can track more than once.
                    if (scrollInitialized && lastVisibleItem == totalItemCount - 1) {
                        // Other types yield null and send nothing.
                        val trackingType = when (type) {
                            KSetupEntities.TYPE.MOVIES_TO_WATCH -> {
                                "existing_user_ob_added_movies_scrolled_to_bottom"
                            }
                            KSetupEntities.TYPE.MOVIES_WATCHED -> {
                                "existing_user_ob_watched_movies_scrolled_to_bottom"
                            }
                            else -> null
                        }

                        if (trackingType != null) {
                            trackingHelper.track(trackingType)
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            })
        }
        // Only the title text and visibility are set here; the emptyList container's visibility is
        // decided in onAdapterLoadedEvent.
        requireView().findViewById<BaseTextView_>(R.id.emptyListTitle).setText(getString(R.string.NoMovies))
        requireView().findViewById<BaseTextView_>(R.id.emptyListTitle).visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterErrorEvent(event: KStickyHeaderGridAdapterErrorEvent) {
        // The bus is shared, so events from other adapters are ignored.
        val eAdapter = event.adapter ?: return
        val eExc = event.exception
        if (eAdapter != adapter) {
            return
        }

        loaded()
        // load is passed as the retry action for the error prompt.
        baseActivity?.networkError(eExc, this::load)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadedEvent(event: KStickyHeaderGridAdapterLoadedEvent) {
        val eAdapter = event.adapter ?: return
        val ePage = event.page
        val eItemCount = event.nb

        if (eAdapter != adapter) {
            return
        }
        refreshed()
        loaded()
        // The empty view appears only for page 0 with zero items; later pages never show it.
        requireView().findViewById<BaseConstraintLayout_>(R.id.emptyList)?.visibility = if (ePage == 0 && eItemCount == 0) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdapterLoadingEvent(event: KStickyHeaderGridAdapterLoadingEvent) {
        val eAdapter = event.adapter ?: return
        val ePage = event.page

        if (eAdapter != adapter) {
            return
        }
        // Only the first page shows the loading state; later pages load silently.
        when (ePage) {
            0 -> {
                loading()
            }
        }
    }

    override fun onDestroy() {
        // The view may already be gone here, so each step is null-checked.
        view?.findViewById<RecyclerView>(R.id.entitiesGrid)?.clearOnScrollListeners()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clears the loading state so it does not linger while the fragment is paused.
        loaded()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, reusing loaded data unless a refresh is pending.
        load()
    }

    companion object {
        /**
         * Column count used by the layout manager, the span lookup and the row arithmetic in the
         * scroll listener.
         */
        val SPAN_SIZE = 3
    }

}
