/*
 * Lays out the sources an episode was watched on as a horizontal row of equal-width choices. bind
 * stores the episode and a fixed width, replaces all entries with the episode's watched_on_sources
 * and refreshes once. Each view gets that width in onCreateViewHolder and the current episode in
 * onBindViewHolder, so recycled views follow the latest bind. reset also calls unvote on the
 * source of each entry.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource
import com.lantatia.tvshowtime.view.KWatchedOnLegacyItemView
import com.lantatia.tvshowtime.view.KWatchedOnLegacyItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean

@EBean
public open class KWatchedOnLegacySourcesAdapter : KBaseAdapter<RestNewWatchedOnSource, KWatchedOnLegacyItemView>(), LifecycleObserver {
    open var newEpisode : RestNewEpisode? = null
    private var layoutParams : ViewGroup.LayoutParams? = null

    init {
        isVertical = false
    }

    open fun bind(episode: RestNewEpisode, widthPerChoice: Int) {
        newEpisode = episode
        // Each choice is widthPerChoice wide and wraps its height; views created before the first
        // bind get null layout params.
        layoutParams = ViewGroup.LayoutParams(widthPerChoice, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clearing and adding without notifying, then calling notifyDataSetChanged once, refreshes
        // the whole row a single time.
        clear(false)
        for (source in episode.watched_on_sources) {
            add(Entry(source), false)
        }
        notifyDataSetChanged()
    }

    @AfterInject
    open fun init() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun reset() {
        super.reset()
        // Runs after super.reset, so only entries still present at that point are unvoted.
        for (i in 0 until itemCount) {
            getItem(i)?.let {
                it.data?.unvote()
            }
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KWatchedOnLegacyItemView {
        val view = KWatchedOnLegacyItemView_.build(context)
        // The episode is bound when the view is created and again each time its holder is bound.
        newEpisode?.let {
            view.bind(it)
        }
        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KViewHolder<RestNewWatchedOnSource, KWatchedOnLegacyItemView> {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.view.layoutParams = layoutParams
        return holder
    }

    override fun onBindViewHolder(holder: KViewHolder<RestNewWatchedOnSource, KWatchedOnLegacyItemView>, position: Int) {
        newEpisode?.let {
            // The episode is set before the superclass binds the entry at this position.
            holder.view.bind(it)
        }
        super.onBindViewHolder(holder, position)
    }
}
