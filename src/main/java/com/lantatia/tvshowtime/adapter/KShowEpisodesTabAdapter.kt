/*
 * Keeps a show's episodes tab list in step with watch-status events. bind lays the rows out as a
 * watch-next row at position 0, a seasons header at 1, then one row per season carrying its season
 * number in customInt, and a footer when the show is not followed or is followed for later. All
 * rows point at the one RestNewTvShow held in newShow, so each bus handler edits that model in
 * place, refreshes the watch-next row and notifies the rows that changed. Handlers act only
 * between init's registration and onDestroy's unregistration.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KNewSeasonWatchedEvent
import com.lantatia.tvshowtime.event.KNewShowWatchedEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.event.ShowUpdatingEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KShowFooterView_
import com.lantatia.tvshowtime.view.KShowItemView
import com.lantatia.tvshowtime.view.KShowItemView_
import com.lantatia.tvshowtime.view.KShowNewSeasonsHeaderView_
import com.lantatia.tvshowtime.view.KShowSeasonItemView_
import com.lantatia.tvshowtime.view.KShowSeasonsHeaderView_
import com.lantatia.tvshowtime.view.KShowWatchNextView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe

@EBean
open class KShowEpisodesTabAdapter : KBaseAdapter<RestNewTvShow, KShowItemView>(), LifecycleObserver {
    /**
     * Show last passed to bind; every handler ignores events whose show id differs from it, and it
     * is null before bind and after onDestroy.
     */
    open var newShow: RestNewTvShow? = null
    open var recycledViewPool: RecyclerView.RecycledViewPool? = null

    @AfterInject
    fun init() {
        bus.register(this)
        recycledViewPool = RecyclerView.RecycledViewPool()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        recycledViewPool = null
        newShow = null
        super.onDestroy()
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onSeasonWatchedEvent(event: KNewSeasonWatchedEvent) {
        if (newShow != null && event.show.id == newShow!!.id) {
            var index = 0
            // Every entry shares the same show object, so the season's count is really set on the
            // first pass and the loop goes on only to find the row to redraw.
            for (entry in items) {
                val data = (entry as Entry<RestNewTvShow>).data
                data?.seasons?.find { it.number == event.season.number }?.let {
                    it.episode_watched_count = if (event.watched) {
                        it.aired_episode_count
                    } else {
                        0
                    }
                }
                val seasonNumber = entry.customInt
                // Index 0 is skipped because the watch-next row's customInt holds the next episode
                // index, not a season number; with next index 3 and season 3 watched, row 0 would
                // otherwise match.
                if (index > 0 && seasonNumber != null && seasonNumber == event.season.number) {
                    notifyItemChanged(index)
                    break
                }
                index++
            }
            // Marking a whole season changes which episode is next, so row 0 is refreshed even
            // when no season row matched.
            updateWatchNextEntry()
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onShowWatchedEvent(event: KNewShowWatchedEvent) {
        if (newShow != null && event.show.id == newShow!!.id) {
            var index = 0
            for (entry in items) {
                val show = (entry as Entry<RestNewTvShow>).data
                show?.watched_episode_count = if (event.watched) {
                    show!!.aired_episode_count
                } else {
                    0
                }
                show?.seasons?.forEach { season ->
                    if (entry.customInt != null && entry.customInt!! > 0) {
                        season.episode_watched_count = if (event.watched) {
                            season.aired_episode_count
                        } else {
                            0
                        }
                        season.episodes.forEach {
                            it.is_watched = event.watched
                        }
                        notifyItemChanged(index)
                    }
                }
                index++
            }
            updateWatchNextEntry()
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onShowUpdatingEvent(event: ShowUpdatingEvent) {
        if (newShow != null && event.show.id == newShow!!.id) {
            // The event's show is merged into newShow, then the footer is shown or hidden by the
            // same rule bind uses.
            newShow?.update(event.show)
            if (event.show.is_followed && !event.show.is_for_later) {
                // A followed show not followed for later loses the footer. The contains check keeps the footer from being
                // added twice.
                remove(footer)
            } else if (!contains(footer)) {
                add(footer)
            }
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEpisodeEvent(event: KNewEpisodeEvent) {
        val origShow = event.show
        val origEpisode = event.episode
        // Counts are copied from the event's show, matching seasons by id; seasons absent from the
        // event keep their old counts.
        if (origShow.id == newShow?.id) {
            newShow?.let { show ->
                show.watched_episode_count = origShow.watched_episode_count
                show.seasons.forEach { season ->
                    origShow.seasons.find { it.id == season.id }?.let {
                        season.episode_watched_count = it.episode_watched_count
                    }
                }
                show.all_episodes.find { it.id == origEpisode.id }?.updateWatchStatus(origEpisode)
                // Runs after the single episode's status is changed, so the season counts reflect
                // it.
                show.updateSeasonsEpisodeWatchedCount()
                updateWatchNextEntry()
                // Any season row may have changed, so the whole list is redrawn.
                notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(event: KPreviousEpisodesWatchedEvent) {
        val origShow = event.show
        val origEpisode = event.episode
        // Every episode in all_episodes order up to and including the event's episode is marked
        // watched with one shared timestamp; the flag flips only after the match, so with episodes
        // A, B, C and target B, A and B are marked and C is untouched. If no id matches, every
        // episode is marked.
        var watching = true
        if (origShow.id == newShow?.id) {
            val now = TZUtils.gmtDate()
            newShow?.let { show ->
                show.all_episodes.forEach { episode ->
                    if (watching) {
                        episode.setWatched(true, now)
                        episode.watched_count = 1
                    }
                    if (episode.id == origEpisode.id) {
                        watching = false
                    }
                }
                show.updateSeasonsEpisodeWatchedCount()
                updateWatchNextEntry()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Treats row 0 as the watch-next entry laid out by bind: re-points it at newShow, stores
     * next_episode_index or 0 when that is null, and redraws only that row; an empty list is left
     * alone.
     */
    private fun updateWatchNextEntry() {
        val nextEntry = getItem(0)
        if (nextEntry != null) {
            nextEntry.data = newShow
            nextEntry.customInt = newShow?.next_episode_index ?: 0
            notifyItemChanged(0)
        }
    }

    private fun addWatchNextEntry(show: RestNewTvShow) {
        // 108: watch next entry
        val nextEntry = Entry(show, Entry.ITEM_VIEW_TYPE_SHOW_WATCH_NEXT)
        // Reads newShow rather than show, so bind must set newShow before calling this.
        nextEntry.customInt = newShow?.next_episode_index ?: 0
        add(nextEntry, false)
    }

    fun addSeasons(show: RestNewTvShow) {
        show.seasons.forEach {
            // 109: season entry
            val entry = Entry(show, Entry.ITEM_VIEW_TYPE_SHOW_SEASON)
            entry.customInt = it.number
            add(entry, false)
        }
    }

    fun bind(show: RestNewTvShow) {
        newShow = show
        // Rows are cleared and added without notifying, and the single notifyDataSetChanged at the
        // end covers them all.
        clear(false)
        // Without seasons neither the watch-next row nor the header is added, so the list holds at
        // most the footer.
        if (show.seasons.isNotEmpty()) {
            addWatchNextEntry(show)
            // 2: seasons header
            add(Entry(show, Entry.ITEM_VIEW_TYPE_SECTION_HEADER), false)
            addSeasons(show)
        }
        if (!show.is_followed || show.is_for_later) {
            add(footer)
        }
        notifyDataSetChanged()
        // Reports the whole range from 0 to the final item count as loaded.
        notifyDataLoaded(0, itemCount)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowItemView {
        // Both header views and season views are bound to newShow at creation; the headers skip
        // binding while newShow is null.
        return when (viewType) {
            // footer
            Entry.ITEM_VIEW_TYPE_FOOTER -> KShowFooterView_.build(context)
            // watch next
            Entry.ITEM_VIEW_TYPE_SHOW_WATCH_NEXT -> KShowWatchNextView_.build(context)
            // seasons header
            Entry.ITEM_VIEW_TYPE_SECTION_HEADER -> {
                val view = KShowSeasonsHeaderView_.build(context)
                newShow?.let { view.bind(it) }
                view
            }
            // new seasons header
            Entry.ITEM_VIEW_TYPE_SHOW_SECTION_HEADER -> {
                val view = KShowNewSeasonsHeaderView_.build(context)
                newShow?.let { view.bind(it) }
                view
            }
            // season
            Entry.ITEM_VIEW_TYPE_SHOW_SEASON -> KShowSeasonItemView_.build(context).bind(newShow)
            else -> KShowItemView_.build(context)
        }
    }
}
