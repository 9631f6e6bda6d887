/*
 * Supplies the two tabs of the shows screen and loads the user's show sections behind them.
 * initPages must run before the pager reads pages, and its insertion order is the tab order. load
 * fetches the sections and passes them to updateSections. Its assignment to allSections goes
 * through a custom setter that first tallies per-category show counts and pushes two name lists to
 * Braze, then stores the list. isLoading and isLoaded stop load from fetching again.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.fragment.KBaseTabFragment
import com.lantatia.tvshowtime.fragment.KShowsTabFragment_
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShowsSection

class KShowsPagerAdapter
(
        fm: FragmentManager,
        context: Context?,
        app: TVShowTimeApplication
) : KMainTabPagerAdapter(fm, context, app) {
    // Per-category show counts filled by initCounts. Each is overwritten only when its category
    // appears among the loaded sections, so a category absent from a later load keeps its earlier
    // value.
    private var upToDateCount: Int = 0
    private var finishedCount: Int = 0
    private var stoppedCount: Int = 0
    private var watchingCount: Int = 0
    private var notStartedCount: Int = 0
    private var watchLaterCount: Int = 0

    fun initPages() {
        pages.clear()
        pages.add(PAGE.WATCH_LIST)
        pages.add(PAGE.UPCOMING)
    }

    private fun initCounts(allSections: List<RestShowsSection>) {
        for (section in allSections) {
            if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.NOT_STARTED_YET.toString()) {
                this.notStartedCount = section.shows.size
            } else if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.WATCHING.toString()) {
                this.watchingCount = section.shows.size
            } else if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.UP_TO_DATE.toString()) {
                this.upToDateCount = section.shows.size
            } else if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.FINISHED.toString()) {
                this.finishedCount = section.shows.size
            } else if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.STOPPED.toString()) {
                this.stoppedCount = section.shows.size
            } else if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.WATCH_LATER.toString()) {
                this.watchLaterCount = section.shows.size
            }
        }
    }

    /// Braze Custom Attributes
    private fun sendAppboyCustomAttributes(allSections: List<RestShowsSection>) {
        for (section in allSections) {
            if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.NOT_STARTED_YET.toString()) {
                setBrazeCustomAttribute(section.shows, "shows_not_started_names")
            } else if (section.id == KUserEntitiesAdapter.SHOW_CATEGORY.WATCHING.toString()) {
                setBrazeCustomAttribute(section.shows, "shows_continue_watching_names")
            }
        }
    }

    // Collects the non-null show names in order, so three shows with one null name send a
    // two-element array, and an empty list sends an empty array.
    private fun setBrazeCustomAttribute(shows: List<RestNewTvShow>, names_key: String): Unit {
        var showNames = arrayListOf<String>()
        for (show in shows) {
            var showName = show.name
            showName?.let {
                showNames.add(showName)
            }
        }

        app.setBrazeUserCustomAttributeArray(names_key, showNames.toTypedArray())
    }
    /// BRAZE CA END

    private fun updateSections(allSections: List<RestShowsSection>) {
        // Assigning through the setter runs the count and Braze work before the flags mark loading
        // as done.
        this.allSections = allSections
        isLoading = false
        isLoaded = true
    }

    private var allSections: List<RestShowsSection>? = null
        private set(allSections) {
            if (allSections != null) {
                this.initCounts(allSections)
                /// Braze Custom Attributes
                this.sendAppboyCustomAttributes(allSections)
                /// Braze CA END
            }

            field = allSections
        }

    override fun instantiatePageToFragment(page: PAGE): KBaseTabFragment {
        return when (page) {
            // The when needs no else branch because these two cases are every PAGE value.
            PAGE.WATCH_LIST ->
                KShowsTabFragment_.builder().type(KShowsAdapter.TYPE.WATCH_LIST).build()
            PAGE.UPCOMING ->
                KShowsTabFragment_.builder().type(KShowsAdapter.TYPE.UPCOMING).build()
        }
    }

    fun load(force: Boolean) {
        // Fetches only when nothing is loaded or in flight, unless force is set. For example, a
        // second call while isLoaded is true does nothing without force.
        if ((!isLoaded && !isLoading) || force) {
            isLoading = true
            try {
                val allSections = app.restClient.getMyShows(RestShowsSection.buildFieldsForTitle())
                updateSections(allSections)
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing isLoading while isLoaded stays false lets the next load call retry.
                isLoading = false
            }

        }
    }

    override fun pageToTitle(page: PAGE): String {
        val activity = context
        var resultString = ""
        // A null context yields an empty title with no resource lookup.
        if (activity != null) {
            val resultStringResource = when (page) {
                PAGE.WATCH_LIST ->
                    R.string.WatchListShows
                PAGE.UPCOMING ->
                    R.string.UpcomingShows
            }
            resultString = activity.getString(resultStringResource) ?: ""
        }
        return resultString
    }

}
