/*
 * Builds a flat list of one show's episodes followed by a single end card. bind() clears the list,
 * adds every episode of every season in season order, appends one loading-type entry, then
 * refreshes the list once. Each entry, including the end card, carries the show as customData.
 * onCreateItemView turns each entry's view type into the matching card view.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KEpisodeItemView
import com.lantatia.tvshowtime.view.KEpisodeItemView_
import com.lantatia.tvshowtime.view.KShowEpisodeEndCardView_
import com.lantatia.tvshowtime.view.KShowEpisodeItemView_

import org.androidannotations.annotations.EBean

@EBean
open class KWatchNextAdapter : KBaseAdapter<RestNewEpisode, KEpisodeItemView>() {
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEpisodeItemView {
        // Data entries get the show episode card and the loading entry gets the end card; any
        // other type falls back to the plain episode view.
        return if (viewType == Entry.ITEM_VIEW_TYPE_DATA) {
            KShowEpisodeItemView_.build(context)
        } else if (viewType == Entry.ITEM_VIEW_TYPE_LOADING) {
            KShowEpisodeEndCardView_.build(context)
        } else {
            KEpisodeItemView_.build(context)
        }
    }

    fun bind(show: RestNewTvShow) {
        // Every clear and add passes false, and one notifyDataSetChanged follows at the end.
        clear(false)
        show.seasons.forEach { season ->
            season.episodes.forEach { episode ->
                add(Entry(episode).apply { customData = show }, false)
            }
        }
        // Trailing end card shown after all episodes
        val entry = Entry<RestNewEpisode>(Entry.ITEM_VIEW_TYPE_LOADING)
        entry.customData = show
        add(entry, false)
        notifyDataSetChanged()
    }
}
