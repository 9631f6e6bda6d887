/*
 * Horizontal adapter for the shows strip on a user profile, filled either from new-style shows or
 * from a custom list of old-style shows. bind sorts by last watched and keeps at most 20.
 * bindOldShows keeps the list and shows a footer row when it is empty. Each bind clears the old
 * rows first.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.LifecycleObserver
import android.view.ViewGroup

import com.lantatia.tvshowtime.model.RestDiscoverSectionFilterValue
import com.lantatia.tvshowtime.model.RestList
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.util.ShowUtils
import com.lantatia.tvshowtime.view.KAddFavoritesView_
import com.lantatia.tvshowtime.view.KShowItemView
import com.lantatia.tvshowtime.view.KShowItemView_
import com.lantatia.tvshowtime.view.KUserProfileShowItemView_

import org.androidannotations.annotations.EBean

@EBean
open class KUserProfileShowsAdapter : KBaseAdapter<RestNewTvShow, KShowItemView>(), LifecycleObserver {

    /**
     * Custom list last passed to bindOldShows; it stays null until then.
     */
    var customList: RestList? = null

    init {
        isVertical = false
    }

    /**
     * Footer rows reuse the profile show item view, and only the add-favorites type gets its own
     * view.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowItemView {
        return if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_DATA) {
            KUserProfileShowItemView_.build(context)
        } else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_ADD_FAVORITES) {
            KAddFavoritesView_.build(context)
        } else if (viewType == KBaseAdapter.Entry.ITEM_VIEW_TYPE_FOOTER) {
            KUserProfileShowItemView_.build(context)
        } else {
            KShowItemView_.build(context)
        }
    }

    /**
     * Sorted by last watched, then cut to the first 20; for example, 35 shows give 20 rows.
     */
    open fun bind(shows: List<RestNewTvShow>) {
        clear(false)
        val list =
            ShowUtils.sortShows(shows, RestDiscoverSectionFilterValue(KShowsAdapter.SORTING_LAST_WATCHED), false)
                .run {
                    if (this.size > 20) this.subList(0, 20) else this
                }
        list.forEach { add(KBaseAdapter.Entry(it), false) }
        notifyDataSetChanged()
    }

    /**
     * Empty or null shows give a single footer row. Otherwise at most maxShowsToDisplay shows are
     * wrapped as RestNewTvShow, and one refresh follows.
     */
    open fun bindOldShows(customList: RestList, maxShowsToDisplay: Int) {
        this.customList = customList
        clear(false)
        if (customList.shows.isNullOrEmpty()) {
            add(footer)
        } else {
            customList.shows
                .run {
                    if (this.size > maxShowsToDisplay) this.subList(0, maxShowsToDisplay) else this
                }
                .forEach {
                    val show = RestNewTvShow(it)
                    add(KBaseAdapter.Entry(show), false)
                }
        }
        notifyDataSetChanged()
    }
}
