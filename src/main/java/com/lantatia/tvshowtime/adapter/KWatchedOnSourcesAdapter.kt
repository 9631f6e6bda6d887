/*
 * Shows one episode's where-to-watch sources as a row of fixed-width choices. bind() has to run
 * before views are created. It stores the episode and a per-choice width, then rebuilds the
 * entries from the episode's where_to_watch list. onCreateItemView and onCreateViewHolder read
 * that stored state for every new view. A matching fetch event replaces the stored episode's
 * sources but does not refresh the list.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import android.view.ViewGroup

import com.lantatia.tvshowtime.event.KWhereDidYouWatchFetchedEvent
import com.lantatia.tvshowtime.model.DataWhereToWatchSource
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.view.KWatchedOnItemView
import com.lantatia.tvshowtime.view.KWatchedOnItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe

@EBean
open class KWatchedOnSourcesAdapter : KBaseAdapter<DataWhereToWatchSource, KWatchedOnItemView>(), LifecycleObserver {
    /**
     * Null until bind(), and one instance is shared by all holders created after it.
     */
    private var layoutParams: ViewGroup.LayoutParams? = null
    var newEpisode: RestNewEpisode? = null

    init {
        // Set at construction, before any bind or view creation.
        isVertical = false
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KWatchedOnItemView {
        val view = KWatchedOnItemView_.build(context)
        // A view created before any bind() gets no episode.
        newEpisode?.let { view.bind(it) }
        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KViewHolder<DataWhereToWatchSource, KWatchedOnItemView> {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // Each choice gets the fixed width set in bind()
        viewHolder.view.layoutParams = layoutParams
        return viewHolder
    }

    fun bind(episode: RestNewEpisode, widthPerChoice: Int) {
        newEpisode = episode
        // For example, widthPerChoice 200 makes every choice 200 pixels wide, with its height
        // wrapping its content.
        layoutParams = ViewGroup.LayoutParams(widthPerChoice
                , ViewGroup.LayoutParams.WRAP_CONTENT)
        clear(false)
        episode.where_to_watch.forEach {
            add(Entry(it), false)
        }
        notifyDataSetChanged()
    }

    /**
     * Runs on ON_DESTROY only when this adapter is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun reset() {
        super.reset()
        (0 until itemCount).forEach {
            getItem(it)?.data?.unvote()
        }
    }

    @Subscribe
    fun onWhereDidYouWatchFetchedEvent(event: KWhereDidYouWatchFetchedEvent) {
        // Copies sources only when the ids match, and the list is not notified.
        newEpisode?.let { thisEpisode ->
            event.episode?.let { anEpisode ->
                if (anEpisode.id == thisEpisode.id) {
                    thisEpisode.where_to_watch = anEpisode.where_to_watch
                }
            }
        }
    }

    @AfterInject
    fun init() {
    }
}
