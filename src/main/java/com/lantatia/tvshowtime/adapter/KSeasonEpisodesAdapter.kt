/*
 * Shows one season's episodes as list rows and keeps their watched state in step with events from
 * the bus. bind stores the show, fills one entry per episode carrying the show as customData, and
 * then refreshes the list in one call. The adapter registers with the bus after injection and
 * unregisters on destroy, where it also drops the show. Each handler ignores events whose show id
 * differs from the bound show, updates the matching rows' episode data and refreshes only those
 * rows.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.event.KNewEpisodeEvent
import com.lantatia.tvshowtime.event.KPreviousEpisodesWatchedEvent
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KShowEpisodeItemView
import com.lantatia.tvshowtime.view.KShowEpisodeItemView_
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EBean
open class KSeasonEpisodesAdapter : KBaseAdapter<RestNewEpisode, KShowEpisodeItemView>(), LifecycleObserver {

    private var show: RestNewTvShow? = null

    /**
     * Replaces all rows: entries are cleared and added with false, and the list is refreshed once
     * at the end.
     */
    fun bind(show: RestNewTvShow, episodes: List<RestNewEpisode>) {
        this.show = show
        clear(false)
        episodes.forEach {
            add(Entry(it).apply { customData = show }, false)
        }
        notifyDataSetChanged()
    }

    @AfterInject
    fun init() {
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        bus.unregister(this)
        show = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEpisodeEvent(e: KNewEpisodeEvent) {
        val show = e.show
        val episode = e.episode
        // Before bind or after onDestroy, this.show is null, so events for any show with a
        // non-null id are dropped.
        if (show.id != this.show?.id) return
        // Matches by id, not by reference; an episode from another season finds no row and nothing
        // changes.
        val item = items.find { it.data?.id == episode.id }
        item?.data?.updateWatchStatus(episode)
        if (item != null) notifyItemChanged(items.indexOf(item))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPreviousEpisodesWatchedEvent(e: KPreviousEpisodesWatchedEvent) {
        val show = e.show
        val episode = e.episode
        if (show.id != this.show?.id) return
        val nowDate = TZUtils.gmtDate()
        // Marks every episode up to and including the event's episode as watched
        var reachedEpisode = false
        // Walks the whole show's episode list in its order, not just this season's rows, so
        // earlier seasons are marked too; only episodes that have a row here get a row refresh.
        this.show?.all_episodes?.forEach {
            if (!reachedEpisode) {
                it.setWatched(true, nowDate)
                it.watched_count = 1
                val item = items.find { item -> item.data?.id == it.id }
                // The row's episode is found by id and may be a different object, so the new
                // watched fields are copied onto it.
                item?.data?.apply {
                    is_watched = it.is_watched
                    watched_count = it.watched_count
                }
                if (item != null) notifyItemChanged(items.indexOf(item))
            }
            // The flag flips after the current episode is handled, so it is included. For example,
            // with episodes [e1, e2, e3] and an event for e2, e1 and e2 are marked and e3 is not;
            // if no id matches, every episode is marked.
            if (it.id == episode.id) reachedEpisode = true
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowEpisodeItemView {
        return KShowEpisodeItemView_.build(context)
    }

}
