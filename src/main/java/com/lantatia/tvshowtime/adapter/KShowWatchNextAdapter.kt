/*
 * Lays out every episode of a show as sized cards followed by an optional end card. bind rebuilds
 * the list from the show's seasons, tags each entry with the show as customData, and sends one
 * notifyDataSetChanged at the end. onCreateViewHolder then builds the view for each entry's type
 * through onCreateItemView and sizes it to a share of the parent's width.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KEpisodeItemView
import com.lantatia.tvshowtime.view.KEpisodeItemView_
import com.lantatia.tvshowtime.view.KShowEpisodeEndCardView_
import com.lantatia.tvshowtime.view.KShowEpisodeItemView_

import org.androidannotations.annotations.EBean

@EBean
open class KShowWatchNextAdapter
(
) : KBaseAdapter<RestNewEpisode, KEpisodeItemView>() {
    // Fraction of the parent's width given to each card, so a 1000 px wide parent yields 800 px
    // cards.
    private val ratio = 0.8

    fun bind(show: RestNewTvShow) {
        // Passing false here and to add holds back notification, so the whole rebuild triggers a
        // single refresh.
        clear(false)
        for (season in show.seasons) {
            for (episode in season.episodes) {
                // view type 3: episode card
                var entry = Entry(episode, Entry.ITEM_VIEW_TYPE_DATA)
                entry.customData = show
                add(entry, false)
            }

        }
        // A show with no episodes in all_episodes gets no end card.
        // The end card is added only when the final episode is watched.
        if (show.all_episodes.lastOrNull()?.is_watched == true) {
            // view type 6: end card shown once the last episode is watched
            var entry = Entry<RestNewEpisode>(Entry.ITEM_VIEW_TYPE_FOOTER)
            entry.customData = show
            add(entry, false)
        }
        notifyDataSetChanged()
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEpisodeItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_DATA -> {
                KShowEpisodeItemView_.build(context)
            }
            Entry.ITEM_VIEW_TYPE_FOOTER -> {
                KShowEpisodeEndCardView_.build(context)
            }
            else -> {
                // Any other view type falls back to the plain episode item view.
                KEpisodeItemView_.build(context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KBaseAdapter.KViewHolder<RestNewEpisode, KEpisodeItemView> {
        val view = onCreateItemView(parent, viewType)
        view.layoutParams = RecyclerView.LayoutParams((parent.width * ratio).toInt(), RecyclerView.LayoutParams.WRAP_CONTENT)
        return KViewHolder(view)
    }
}
