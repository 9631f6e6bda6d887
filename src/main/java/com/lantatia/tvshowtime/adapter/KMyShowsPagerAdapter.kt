/*
 * Drives a two-tab pager, a watch list and upcoming episodes, each an episodes tab fragment.
 * initFragments fills the ordered page list that sets positions and count, and getItem creates
 * each page's fragment lazily and caches it. Assigning allSections recomputes per-category show
 * counts and sends the not-started and watching shows to the application as user custom
 * attributes. onDestroy clears pages and the fragment cache.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeApplication
import com.lantatia.tvshowtime.fragment.KBaseTabFragment
import com.lantatia.tvshowtime.fragment.KMyShowsEpisodesTabFragment
import com.lantatia.tvshowtime.fragment.KMyShowsEpisodesTabFragment_
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShowsSection

import java.util.ArrayList
import java.util.WeakHashMap

class KMyShowsPagerAdapter(
        fm: FragmentManager,
        context: Context?,
        val app: TVShowTimeApplication)
    : KBaseTabPagerAdapter(fm, context),
        LifecycleObserver {

    /**
     * Order defines tab positions; empty until initFragments runs, so getCount is 0 before that.
     */
    private val pages: ArrayList<PAGE> = ArrayList<PAGE>()
    private var previousPages: ArrayList<PAGE> = ArrayList<PAGE>()
    /**
     * Holds one fragment per page so repeated getItem calls return the same instance; cleared in
     * onDestroy.
     */
    private val fragmentsCache: WeakHashMap<PAGE?, KBaseTabFragment> = WeakHashMap<PAGE?, KBaseTabFragment>()
    /**
     * Recomputes counts and sends attributes before storing the value; a null assignment skips
     * both but is still stored.
     */
    var allSections: kotlin.collections.List<com.lantatia.tvshowtime.model.RestShowsSection>? = null
        set(allSections: kotlin.collections.List<com.lantatia.tvshowtime.model.RestShowsSection>?) {
            val sections = allSections
            if (sections != null) {
                initCounts(sections)
                sendAppboyCustomAttributes(sections)
            }
            field = allSections
        }
    /**
     * Each count holds the show count of its matching section; a category missing from a later
     * update keeps its previous value.
     */
    private var notStartedCount: Int = 0
    private var watchingCount: Int = 0
    private var upToDateCount: Int = 0
    private var finishedCount: Int = 0
    private var favoritesCount: Int = 0
    private var customListsCount: Int = 0
    private var stoppedCount: Int = 0
    private var watchLaterCount: Int = 0

    enum class PAGE {
        WATCH_LIST,
        UPCOMING;

        /**
         * Lowercases the constant name, for example WATCH_LIST becomes "watch_list".
         */
        override fun toString(): String = super.toString().toLowerCase()
    }

    fun posToPage(pos: Int): PAGE? {
        // Out-of-range positions give null, for example position 2 when there are two pages.
        return pages.getOrNull(pos)
    }

    fun findPagePos(page: PAGE): Int {
        return pages.indexOf(page)
    }

    private fun instantiatePageToFragment(page: PAGE): KBaseTabFragment {
        return when (page) {
            PAGE.WATCH_LIST -> {
                KMyShowsEpisodesTabFragment_.builder().type(KEpisodesAdapter.TYPE.WATCH_LIST).build()
            }
            PAGE.UPCOMING -> {
                KMyShowsEpisodesTabFragment_.builder().type(KEpisodesAdapter.TYPE.UPCOMING).build()
            }
        }
    }

    private fun pageToTitle(page: PAGE): String {
        // Falls back to an empty title when there is no context.
        return context?.getString(when (page) {
            PAGE.WATCH_LIST ->  R.string.WatchListShows
            PAGE.UPCOMING ->  R.string.UpcomingShows
        }) ?: ""
    }

    private fun initCounts(allSections: List<RestShowsSection>) {
        // If two sections share an id, the later one's size wins.
        for (section in allSections) {
            when {
                section.id == KShowsAdapter.CATEGORY.NOT_STARTED_YET.toString() -> notStartedCount = section.shows.size
                section.id == KShowsAdapter.CATEGORY.WATCHING.toString() -> watchingCount = section.shows.size
                section.id == KShowsAdapter.CATEGORY.UP_TO_DATE.toString() -> upToDateCount = section.shows.size
                section.id == KShowsAdapter.CATEGORY.FINISHED.toString() -> finishedCount = section.shows.size
                section.id == KShowsAdapter.CATEGORY.FAVORITES.toString() -> favoritesCount = section.shows.size
                section.id == KShowsAdapter.CATEGORY.CUSTOM_LISTS.toString() -> customListsCount = section.shows.size
                section.id == KShowsAdapter.CATEGORY.STOPPED.toString() -> stoppedCount = section.shows.size
                section.id == KShowsAdapter.CATEGORY.WATCH_LATER.toString() -> watchLaterCount = section.shows.size
                else -> {
                }
            }
        }
    }

    private fun sendAppboyCustomAttributes(allSections: List<RestShowsSection>) {
        // Only the not-started and watching sections are sent; every other category is ignored.
        for (section in allSections) {
            when {
                section.id == KShowsAdapter.CATEGORY.NOT_STARTED_YET.toString() -> setAppboyCustomAttribute(section.shows, "shows_not_started_names", "shows_not_started_value")
                section.id == KShowsAdapter.CATEGORY.WATCHING.toString() -> setAppboyCustomAttribute(section.shows, "shows_continue_watching_names", "shows_continue_watching_value")
                else -> {
                }
            }
        }
    }

    /**
     * Sends the show names as an array under one key and their number under another: three shows
     * give a three-element array and the value 3. Null names stay in the array.
     */
    private fun setAppboyCustomAttribute(shows: List<RestNewTvShow>, names_key: String, values_key: String) {
        val names = ArrayList<String?>()
        for (show in shows) {
            names.add(show.name)
        }
        app.setBrazeUserCustomAttributeArray(names_key, names.toTypedArray())
        app.setABCustomAttribute(values_key, names.size)
    }

    fun initFragments(allSections: List<RestShowsSection>) {
        // The setter runs first, so counts and attributes are updated before the pages are rebuilt
        // and the pager is told its count changed.
        this.allSections = allSections
        pages.clear()
        pages.add(PAGE.WATCH_LIST)
        pages.add(PAGE.UPCOMING)
        notifyDataSetChanged()
    }

    /**
     * Refreshes sections, counts and attributes only; pages and cached fragments stay as they are.
     */
    fun updateFragments(allSections: List<RestShowsSection>) {
        this.allSections = allSections
    }

    override fun getPageTitle(position: Int): CharSequence {
        val page = posToPage(position)
        // pageToTitle never returns null, so the empty fallback applies only when the position has
        // no page.
        val title = if (page != null) pageToTitle(page) else null
        return if (title != null)
            title
        else
            ""
    }

    override fun getItem(position: Int): Fragment {
        val page = posToPage(position)
        if (page != null) {
            if (fragmentsCache.containsKey(page)) {
                return fragmentsCache.getValue(page)
            } else {
                val fragment = instantiatePageToFragment(page)
                fragmentsCache[page] = fragment
                return fragment
            }
        } else {
            // A position with no page gets a new blank Fragment that is not cached.
            return Fragment()
        }
    }

    override fun getItemPosition(obj: Any): Int {
        // Episode tab fragments report their position as unchanged, and anything else reports
        // none, so the pager drops it on notifyDataSetChanged; a match in previousPages returns
        // that index first.
        var posId = if (obj is KMyShowsEpisodesTabFragment)
            POSITION_UNCHANGED
        else
            POSITION_NONE
        for (i in previousPages.indices) {
            if (previousPages[i] == obj) {
                return i
            }
        }
        return posId
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun scrollToTop() {
        // Forwards to every cached fragment, so pages not yet created are skipped.
        for (f in fragmentsCache.values) {
            f.scrollToTop()
        }
    }

    override fun scrollToTop(position: Int): Boolean {
        // The bound is the number of cached fragments, not pages: with only WATCH_LIST cached,
        // position 1 returns false without a lookup.
        if (position < 0 || fragmentsCache.size <= position)
            return false
        return fragmentsCache.getValue(posToPage(position)).scrollToTop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Local state is cleared before the base class runs its own teardown.
        previousPages.clear()
        pages.clear()
        fragmentsCache.clear()
        super.onDestroy()
    }
}
