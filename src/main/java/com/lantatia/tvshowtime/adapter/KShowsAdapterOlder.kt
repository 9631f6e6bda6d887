/*
 * Shows a user's followed shows, or their custom lists, as adapter entries. Loads run on a
 * background thread, and updates run on the UI thread. loadUserShows fetches the user with its
 * show fields. It then either groups the shows into progress sections under headers, or filters
 * and sorts them into a flat list followed by a footer. The custom-list loads show either a short
 * preview of each list or every show of one list. The fetched user and the current filters are
 * kept, so applyFilters and refreshShowsDisplay can redraw without a new request. Bus events,
 * registered after injection and dropped on destroy, patch rows in place or reset the adapter.
 */
package com.lantatia.tvshowtime.adapter

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.view.ViewGroup
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.event.AccountEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.event.KShowImageEvent
import com.lantatia.tvshowtime.event.SetupEvent
import com.lantatia.tvshowtime.event.UserChangedEvent
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilterValue
import com.lantatia.tvshowtime.model.RestNewList
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.util.ShowUtils
import com.lantatia.tvshowtime.view.KProfileShowsCategoryHeaderView_
import com.lantatia.tvshowtime.view.KShowItemView
import com.lantatia.tvshowtime.view.KShowItemView_
import com.lantatia.tvshowtime.view.KShowsHeaderView_
import com.lantatia.tvshowtime.view.KShowsShowItemView_
import com.lantatia.tvshowtime.view.KShowsShowsFooterView_
import com.lantatia.tvshowtime.view.KShowsShowsLoadingView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.springframework.http.HttpStatus
import org.springframework.http.ResponseEntity

@EBean
open class KShowsAdapter : KMainAdapter<RestNewTvShow, KShowItemView>(), LifecycleObserver {

    /**
     * Last user fetched by loadUserShows; refreshShowsDisplay redraws from it and the sort order
     * reads its sorting preferences.
     */
    var user: RestNewUser? = null
    var customLists: List<RestNewList>? = null
    var customList: RestNewList? = null
    /**
     * Handed to each new show row view when it is created.
     */
    var userId: Int? = null
    /**
     * Read once from resources; caps how many shows each custom list previews.
     */
    var nbShowsPerRow: Int = 0
    /**
     * Handed to each show row view; when it is FAVORITES, a show event removes the show's row
     * instead of updating it.
     */
    private var category: CATEGORY? = null
    /**
     * Entries added since the last clear, reported through notifyDataLoaded; with progress
     * grouping it counts section headers too.
     */
    var nbShows: Int = 0
    /**
     * Chooses between progress sections and the flat filtered list, and which header view is
     * built.
     */
    var groupByProgress: Boolean = false
    /**
     * Filter sections applied in list order: "sort" reorders, "progress" and "status" keep only
     * matching shows, and any other id is ignored.
     */
    var filters: List<RestDiscoverSectionFilter> = ArrayList()
    /**
     * One header entry reused by updateComingSoonShows, with its label set on each use.
     */
    val comingSoonHeader: Entry<RestNewTvShow> = Entry(Entry.ITEM_VIEW_TYPE_SECTION_HEADER)
    var pagerAdapter: KMyShowsPagerAdapter? = null

    @AfterInject
    fun init() {
        bus.register(this)
        // Read here, so updateCustomListsShows always has the per-row count before any list is
        // shown.
        nbShowsPerRow = context.resources.getInteger(R.integer.nb_shows_per_row)
    }

    /**
     * Maps each view type to its view; any type not listed gets a plain KShowItemView_.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowItemView {
        if (viewType == Entry.ITEM_VIEW_TYPE_DATA) {
            // User id and category are set when the view is built, so views already created keep
            // the values they had then.
            return KShowsShowItemView_.build(context).apply {
                setUserId(this@KShowsAdapter.userId)
                setCategory(this@KShowsAdapter.category)
            }
        } else if (viewType == Entry.ITEM_VIEW_TYPE_LOADING) {
            return KShowsShowsLoadingView_.build(context)
        } else if (viewType == Entry.ITEM_VIEW_TYPE_FOOTER) {
            return KShowsShowsFooterView_.build(context)
        } else if (viewType == Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            return if (groupByProgress) KProfileShowsCategoryHeaderView_.build(context) else KShowsHeaderView_.build(context)
        }
        return KShowItemView_.build(context)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Unregistering stops the bus from delivering events to this adapter after its owner is
        // destroyed.
        bus.unregister(this)
        super.onDestroy()
    }

    override fun loadNextPage() {
    }


    @Background
    fun loadUserShows(offset: Int, userId: Int, force: Boolean) {
        // A call made while another load is running is dropped, not queued.
        if (isLoading) {
            return
        }
        val responseUser: ResponseEntity<RestNewUser>
        try {
            this.userId = userId
            notifyDataLoading(offset)

            responseUser = app.restClient.getUser(userId, RestNewUser.buildFieldsForShows())
            // A non-OK status or a user not viewable by the signed-in user ends the load with zero
            // items rather than an error.
            if (responseUser.statusCode == HttpStatus.OK) {
                user = responseUser.body as RestNewUser
                if (user!!.isViewableBy(app.userId)) {
                    // The grouped path reads the stored user's shows; the flat path gets them as
                    // an argument.
                    if (groupByProgress) {
                        updateShowsInCategories(user?.shows, offset)
                    } else {
                        filterAndUpdateShows(user!!.shows, offset)
                    }
                } else {
                    notifyDataLoaded(offset, 0)
                }
            } else {
                notifyDataLoaded(offset, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(offset, e)
        }
    }

    /**
     * Filters run in the order they are listed, so a sort followed by a progress filter yields the
     * filtered shows still in sorted order.
     */
    private fun filterAndUpdateShows(shows: List<RestNewTvShow>?, offset: Int) {
        var currentShows = shows
        if (filters.isNotEmpty()) {
            filters.forEach { filterSection ->
                if (filterSection.id == "sort") {
                    // Only the first value of a sort section counts. Its order is "asc" only when
                    // the user's sorting preference with the same id says so; otherwise shows sort
                    // descending.
                    val value = filterSection.values[0]
                    val order = user?.sorting?.find { it.sort == value.id }?.order
                    currentShows = sortShows(currentShows, value, "asc" == order)
                } else if (filterSection.id == "progress" || filterSection.id == "status") {
                    currentShows = filterShowsByFilterValues(currentShows, filterSection.values)
                }
            }
            updateShows(currentShows, offset, true)
        } else {
            // With no filters, shows are sorted by last watched and the list from offset 0
            // replaces the current one.
            currentShows?.let {
                val sortedShows = ShowUtils.sortShows(it, RestDiscoverSectionFilterValue(SORTING_LAST_WATCHED), false)
                updateShows(sortedShows, offset, true)
            }
        }
        // Both the updates and the footer go through the UI thread, so the footer lands after the
        // rows even when the show list is null.
        addFooter()
    }

    fun applyFilters(filters: List<RestDiscoverSectionFilter>) {
        this.filters = filters
        refreshShowsDisplay()
    }

    /**
     * A null list stays null.
     */
    private fun filterShowsByFilterValues(shows: List<RestNewTvShow>?, values: ArrayList<RestDiscoverSectionFilterValue>): List<RestNewTvShow>? {
        return shows?.filter { it.isShowMatchFilters(values) }
    }

    private fun sortShows(shows: List<RestNewTvShow>?, value: RestDiscoverSectionFilterValue, asc: Boolean): List<RestNewTvShow>? {
        // The key is the show's sorting entry with the value's id. Shows lacking it have a null
        // key, which Kotlin puts first when ascending and last when descending.
        return if (asc) shows?.sortedBy { it.sorting.find { it.id == value.id }?.value } else shows?.sortedByDescending { it.sorting.find { it.id == value.id }?.value }
    }

    @Background
    fun loadUserCustomLists(offset: Int, userId: Int, force: Boolean) {
        if (isLoading) {
            return
        }
        val responseUser: ResponseEntity<RestNewUser>
        this.userId = userId
        try {
            notifyDataLoading(offset)
            responseUser = app.restClient.getUser(userId, RestNewUser.buildFieldsForCustomLists())
            if (responseUser.statusCode == HttpStatus.OK) {
                if (responseUser.statusCode == HttpStatus.OK) {
                    val user = responseUser.body as RestNewUser
                    updateCustomListsShows(user.custom_lists, offset, true)
                } else {
                    notifyDataLoaded(offset, 0)
                }
            } else {
                notifyDataLoaded(offset, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(offset, e)
        }
    }

    @Background
    fun loadUserCustomList(offset: Int, userId: Int, customListId: Int, force: Boolean) {
        if (isLoading) {
            return
        }
        val responseUser: ResponseEntity<RestNewUser>
        this.userId = userId
        try {
            notifyDataLoading(offset)
            responseUser = app.restClient.getUser(userId, RestNewUser.buildFieldsForCustomList())
            if (responseUser.statusCode == HttpStatus.OK) {
                val user = responseUser.body as RestNewUser
                val customList = user.custom_lists.find { it.id == customListId }
                if (customList != null) {
                    updateCustomListShows(customList, offset, true)
                } else {
                    notifyDataLoaded(offset, 0)
                }
            } else {
                notifyDataLoaded(offset, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            notifyDataError(offset, e)
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateShowsInCategories(shows: List<RestNewTvShow>?, offset: Int) {
        if (offset == 0) {
            nbShows = 0
            clear()
        }

        // Create a list of all possible progress
        val sectionsList = ArrayList<CategoryObject>()

        // The order sections are added here is the order they are displayed.
        initSectionsList(sectionsList)

        // Fill this structure with the shows
        user?.shows?.forEach { show ->
            val progress = show.filter.getOrNull(0)
            // A show whose first filter entry is missing or not a known progress string (for
            // example "all_time_favorites") falls into no section and is not shown.
            val categoryEnum = CATEGORY.fromString(progress)
            categoryEnum?.let {
                // The cast holds because initSectionsList gives every section an ArrayList.
                sectionsList.find { it.key ==  categoryEnum}?.shows?.let {
                    (it as MutableList<RestNewTvShow>).add(show)
                }
            }
        }

        // Time to display the shows
        sectionsList.forEach {
            // Filters apply inside each section, so a sort reorders shows within their progress
            // section without mixing sections.
            it.shows = filterAndSortCategory(it.shows.toList())
            val showsInCategory = it.shows
            // Empty sections get no header.
            if (groupByProgress && showsInCategory.isNotEmpty()) {
                val headerEntry = Entry<RestNewTvShow>(Entry.ITEM_VIEW_TYPE_SECTION_HEADER)
                headerEntry.customString = it.key.toShowProgressDisplayName(context)
                add(headerEntry, true)
                nbShows++
            }
            showsInCategory.forEach { show ->
                add(Entry<RestNewTvShow>(show), true)
                nbShows++
            }
        }
        notifyDataLoaded(offset, nbShows)
    }

    /**
     * Null results from sorting or filtering become empty lists, so a section is never null.
     */
    fun filterAndSortCategory(showsInCategory: List<RestNewTvShow>): List<RestNewTvShow> {
        var currentShows = showsInCategory
        filters.forEach { filterSection ->
            if (filterSection.id == "sort") {
                val value = filterSection.values[0]
                val order = user?.sorting?.find { it.sort == value.id }?.order
                currentShows = sortShows(currentShows, value, "asc" == order) ?: ArrayList()
            } else if (filterSection.id == "progress" || filterSection.id == "status") {
                currentShows = filterShowsByFilterValues(currentShows, filterSection.values) ?: ArrayList()
            }
        }
        return if (currentShows.isEmpty()) ArrayList() else currentShows as MutableList<RestNewTvShow>
    }

    private fun initSectionsList(sectionsList: ArrayList<CategoryObject>) {
        sectionsList.add(CategoryObject(CATEGORY.WATCHING, ArrayList<RestNewTvShow>()))
        sectionsList.add(CategoryObject(CATEGORY.NOT_STARTED_YET, ArrayList<RestNewTvShow>()))
        sectionsList.add(CategoryObject(CATEGORY.WATCH_LATER, ArrayList<RestNewTvShow>()))
        sectionsList.add(CategoryObject(CATEGORY.UP_TO_DATE, ArrayList<RestNewTvShow>()))
        sectionsList.add(CategoryObject(CATEGORY.FINISHED, ArrayList<RestNewTvShow>()))
        sectionsList.add(CategoryObject(CATEGORY.STOPPED, ArrayList<RestNewTvShow>()))
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateShows(shows: List<RestNewTvShow>?, offset: Int, notifyDataLoaded: Boolean) {
        if (shows != null) {
            if (offset == 0) {
                nbShows = 0
                clear()
            }
            shows.forEach {
                add(Entry<RestNewTvShow>(it), true)
                nbShows++
            }
            if (notifyDataLoaded) {
                notifyDataLoaded(offset, nbShows)
            }
        }
    }

    /**
     * Simple method to load and update Shows in main thread with current offset *
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateComingSoonShows(shows: List<RestNewTvShow>?, offset: Int, notifyDataLoaded: Boolean) {
        if (shows != null) {
            if (!shows.isEmpty()) {
                comingSoonHeader.customString = context.getString(R.string.ComingSoonShows)
                add(comingSoonHeader, true)
                shows.forEach {
                    add(Entry<RestNewTvShow>(it), true)
                    nbShows++
                }
            }
            if (notifyDataLoaded) {
                notifyDataLoaded(offset, nbShows)
            }
        }
    }


    /**
     * Simple method to display the given custom lists in UiThread *
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateCustomListsShows(newCustomLists: List<RestNewList>?, offset: Int, notifyDataLoaded: Boolean) {
        if (newCustomLists != null) {
            customLists = newCustomLists
            if (offset == 0) {
                nbShows = 0
                clear()
            }

            newCustomLists.forEach { customList ->
                val shows = if (customList.shows.size >= nbShowsPerRow) {
                    customList.shows.subList(0, nbShowsPerRow)
                } else {
                    customList.shows
                }
                if (shows.isNotEmpty()) {
                    val headerEntry = Entry<RestNewTvShow>(Entry.ITEM_VIEW_TYPE_SECTION_HEADER)
                    headerEntry.customString = customList.name
                    add(headerEntry, true)
                    shows.forEachIndexed { index, show ->
                        val cardEntry = Entry(show)
                        // The last card of a full row carries how many shows are left and the list
                        // itself. With nbShowsPerRow 3, a list of 5 shows 3 cards and the third
                        // gets 2; a list of exactly 3 sets nothing.
                        if (index == nbShowsPerRow - 1) {
                            val remaining = customList.shows.size - nbShowsPerRow
                            if (remaining > 0) {
                                cardEntry.customInt = remaining
                                cardEntry.customData = customList
                            }
                        }
                        add(cardEntry, true)
                        nbShows++
                    }
                }
            }
            if (notifyDataLoaded) {
                notifyDataLoaded(offset, nbShows)
            }
            // Adding entries one by one is followed by a full refresh of the list.
            notifyDataSetChanged()
        }
    }

    /**
     * Simple method to update show's customList with a new one in UiThread *
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun updateCustomListShows(customList: RestNewList, offset: Int, notifyDataLoaded: Boolean) {
        this.customList = customList

        val shows = customList.shows

        if (offset == 0) {
            nbShows = 0
            clear()
        }

        shows.forEach { show ->
            val cardEntry = Entry(show)
            add(cardEntry, true)
            nbShows++
        }
        if (notifyDataLoaded) {
            notifyDataLoaded(offset, nbShows)
        }
    }

    /**
     * Stops at the first row of the show, so only one row is updated or removed.
     */
    private fun updateShow(eShow: RestNewTvShow) {
        val nbShows = itemCount
        for (i in 0 until nbShows) {
            val item = getItem(i)
            if (item != null) {
                val itemShow = item.data
                if (itemShow != null && eShow.id == itemShow.id) {
                    if (category === CATEGORY.FAVORITES) {
                        remove(i, true)
                    } else {
                        // These flags are copied before update() is called, so they follow the
                        // event's show.
                        itemShow.is_favorite = eShow.is_favorite
                        itemShow.is_thumbsed_down = eShow.is_thumbsed_down

                        itemShow.is_for_later = eShow.is_for_later


                        itemShow.update(eShow)
                        notifyItemChanged(i)
                    }
                    break
                }
            }
        }
    }
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected fun addFooter() {
        // footer is the entry supplied by the base adapter.
        add(footer)
    }

    /**
     * Reset the adapter state *
     */
    override fun reset() {
        super.reset()
        nbShows = 0
    }

    /**
     * Setup, account and user changes all reset the adapter.
     */
    @Subscribe
    fun onSetupEvent(event: SetupEvent) {
        reset()
    }

    @Subscribe
    fun onAccountEvent(event: AccountEvent) {
        reset()
    }

    @Subscribe
    fun onUserChangedEvent(event: UserChangedEvent) {
        reset()
    }

    /**
     * Delivered on the posting thread, since no thread mode is given. Every row of the show is
     * updated, because there is no break, but only the poster, fanart and banner images are
     * copied.
     */
    @Subscribe
    fun onShowImageEvent(event: KShowImageEvent) {
        val eShow = event.show
        val nbShows = itemCount
        for (i in 0 until nbShows) {
            val item = getItem(i)
            if (item != null) {
                val itemShow = item.data
                if (itemShow != null && eShow.id == itemShow.id) {
                    itemShow.poster = eShow.poster
                    itemShow.fanart = eShow.fanart
                    itemShow.banner = eShow.banner

                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, because updateShow may remove rows or change them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowEvent(event: KNewShowEvent) {
        updateShow(event.show)
    }

    /**
     * Replaces the entries from offset 0 with the given lists without a request.
     */
    fun setAdapterCustomLists(customLists: List<RestNewList>) {
        updateCustomListsShows(customLists, 0, true)
    }

    /**
     * Redraws from offset 0 using the stored user and the current filters. Returns false, drawing
     * nothing, before a user with shows has been loaded.
     */
    fun refreshShowsDisplay(): Boolean {
        user?.let { u ->
            u.shows?.let {
                if (groupByProgress) {
                    updateShowsInCategories(u.shows, 0)
                } else {
                    filterAndUpdateShows(it, 0)
                }
                return true
            }
        }
        return false
    }



    /**
     * The shows list is a var so a section's filtered list can replace it.
     */
    data class CategoryObject(val key: KShowsAdapter.CATEGORY, var shows: List<RestNewTvShow>)

    /**
     * toString gives the category's API string. FAVORITES and CUSTOM_LISTS have strings that
     * fromString does not map back, and their display name is empty.
     */
    enum class CATEGORY {
        NOT_STARTED_YET, WATCHING, UP_TO_DATE, FINISHED, FAVORITES, CUSTOM_LISTS,
        STOPPED, WATCH_LATER;

        override fun toString(): String {
            return when (this) {
                WATCHING -> "watching"
                NOT_STARTED_YET -> "not_started_yet"
                WATCH_LATER -> "for_later"
                UP_TO_DATE -> "up_to_date"
                FINISHED -> "finished"
                STOPPED -> "stopped_watching"
                FAVORITES -> "all_time_favorites"
                CUSTOM_LISTS -> "watch_next"
            }
        }

        companion object {

            /**
             * Only exact matches are mapped; null and any other string, including
             * "all_time_favorites" and "watch_next", give null.
             */
            fun fromString(str: String?): KShowsAdapter.CATEGORY? {
                if (str != null) {
                    if (str == "for_later")
                        return KShowsAdapter.CATEGORY.WATCH_LATER
                    else if (str == "not_started_yet")
                        return KShowsAdapter.CATEGORY.NOT_STARTED_YET
                    else if (str == "watching")
                        return KShowsAdapter.CATEGORY.WATCHING
                    else if (str == "stopped_watching")
                        return KShowsAdapter.CATEGORY.STOPPED
                    else if (str == "finished")
                        return KShowsAdapter.CATEGORY.FINISHED
                    else if (str == "up_to_date")
                        return KShowsAdapter.CATEGORY.UP_TO_DATE
                }
                return null
            }
        }

        fun toShowProgressDisplayName(context: Context): String {
            return when (this) {
                NOT_STARTED_YET -> context.getString(R.string.HaventStartedStatus)
                WATCHING -> context.getString(R.string.WatchingStatus)
                UP_TO_DATE -> context.getString(R.string.UpToDateStatus)
                FINISHED -> context.getString(R.string.FinishedStatus)
                STOPPED -> context.getString(R.string.StoppedStatus)
                WATCH_LATER -> context.getString(R.string.WatchLaterStatus)
                else -> ""
            }
        }

    }

    companion object {
        /**
         * Sort id used when no filters are set.
         */
        val SORTING_LAST_WATCHED = "last_watched"
    }

}
