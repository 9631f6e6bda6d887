/*
 * Builds the show list for editing a custom list: the list's own shows come first under a list
 * header, then the user's followed shows under a second header, with one letter per row for fast
 * scrolling. load fetches the followed shows in the background and caches them in followedShows,
 * and localShowSearch filters that cache on the UI thread. Both paths rebuild every row through
 * updateShows. Selection is kept on each RestShow's isSelected flag, which getSelectedShows reads
 * back.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestList
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.view.KCustomListHeaderView_
import com.lantatia.tvshowtime.view.KOldShowItemView
import com.lantatia.tvshowtime.view.KOldShowItemView_
import com.lantatia.tvshowtime.view.KShowListItemView_

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.UiThread

@EBean
open class KShowsListAdapter : KBaseAdapter<RestShow, KOldShowItemView>(), FastScrollRecyclerView.SectionedAdapter {

    /**
     * Cache of the followed shows from the last successful load; while it is null, localShowSearch
     * does nothing.
     */
    private var followedShows: List<RestShow>? = null
    /**
     * Custom list set by bind; in normal mode its shows are shown first and forced to selected.
     */
    private var list: RestList? = null
    private var searchMode = false
    /**
     * Both header entries are kept for the adapter's lifetime and added again on each rebuild.
     */
    private val myShowsHeader = KBaseAdapter.Entry<RestShow>(KBaseAdapter.Entry.ITEM_VIEW_TYPE_SECTION_HEADER)
    private val listHeader = KBaseAdapter.Entry<RestShow>(KBaseAdapter.Entry.ITEM_VIEW_TYPE_HEADER)

    /**
     * In search mode, list shows that the filter hides have no row, so they are added here to stay
     * selected. For example, the list holds A and B and the search shows only A: B is marked
     * selected and returned. The visible rows then decide: a selected show is added once, and a
     * deselected one is removed.
     */
    open fun getSelectedShows(): List<RestShow> {
        val list = arrayListOf<RestShow>()

        if (searchMode && this.list != null && this.list!!.shows != null) {
            this.list!!.shows?.map { show ->
                if (items.firstOrNull { it?.data?.id == show.id } == null) {
                    show.isSelected = true
                    list.add(show)
                }
            }
        }

        items.mapNotNull { it.data }.forEach {
            if (it.isSelected && !list.contains(it)) {
                list.add(it)
            } else if (!it.isSelected) {
                list.remove(it)
            }
        }

        return list
    }

    open fun getSelectedShowIds(): List<Int> {
        return getSelectedShows().map { it.id }
    }

    /**
     * The section header and the list header use the same view; only the list header gets the list
     * name, or "" when there is no list.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KOldShowItemView {
        return if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_SECTION_HEADER) {
            KCustomListHeaderView_.build(context)
        } else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_HEADER) {
            KCustomListHeaderView_.build(context).apply {
                updateListName(list?.name ?: "")
            }
        } else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA) {
            KShowListItemView_.build(context)
        } else {
            KOldShowItemView_.build(context)
        }
    }

    /**
     * Header rows have no data, and shows with an empty stripped name give "", so only real names
     * give a first letter.
     */
    override fun getSectionName(position: Int): String {
        return getItem(position)?.data?.run {
            if (StringUtils.isNullOrEmpty(strippedName)) "" else strippedName[0].toString()
        } ?: ""
    }

    /**
     * Only stores the list and returns this for chaining; rows change on the next load or search.
     */
    fun bind(list: RestList?): KShowsListAdapter {
        this.list = list
        return this
    }

    @Background
    open fun load() {
        // Skips the request while a load is already running.
        if (isLoading) {
            return
        }
        searchMode = false
        notifyDataLoading(0)
        try {
            val shows = app.restClient.getFollowedShows(app.userId.toInt(), 0, 0)
            followedShows = shows
            updateShows(shows, searchMode)
        } catch (e: Exception) {
            notifyDataError(0, e)
        }
    }

    @UiThread
    open fun localShowSearch(query: String) {
        // A blank query restores the full cached list; otherwise the match ignores case, so "ab"
        // matches "Abbott".
        followedShows?.apply {
            if (StringUtils.isNullOrEmpty(query)) {
                searchMode = false
                updateShows(this, searchMode)
            } else {
                searchMode = true
                updateShows(this.filter {
                    it.strippedName.toLowerCase().contains(query.toLowerCase())
                }, searchMode)
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    open fun updateShows(shows: List<RestShow>, isInSearchMode: Boolean) {
        TZUtils.sortShows(list?.shows)
        TZUtils.sortShows(shows)
        clear()
        // Copy, so removing list shows below never changes followedShows or the caller's list.
        val showsReverse = ArrayList(shows)

        // Search mode adds no headers; a matching show that is also in the custom list is marked
        // selected.
        if (isInSearchMode) {
            list?.shows?.apply {
                showsReverse.map {
                    if (this.contains(it)) {
                        it.isSelected = true
                    }
                }
            }
        } else {
            this.list?.shows?.apply {
                if (!isEmpty()) {
                    add(listHeader, false)
                }
            }

            // A followed show equal to a list show is removed from the copy so it does not appear
            // twice.
            this.list?.shows?.forEach {
                it.isSelected = true
                add(KBaseAdapter.Entry(it), false)
                if (showsReverse.contains(it))
                    showsReverse.remove(it)
            }


            // Added even when no followed shows remain after removal.
            add(myShowsHeader, false)

        }

        showsReverse.map {
            add(KBaseAdapter.Entry(it), false)
        }
        notifyDataSetChanged()
        notifyDataLoaded(0, items.size)
    }
}
