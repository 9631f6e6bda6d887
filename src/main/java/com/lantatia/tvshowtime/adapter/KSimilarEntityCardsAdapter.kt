/*
 * Shows a horizontal row of similar movie or show cards and keeps them current from bus events.
 * bind replaces all entries, and init registers the adapter on the bus after injection. The two
 * Subscribe handlers update matching items in place when a movie or show event arrives.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lantatia.tvshowtime.event.KMovieEvent
import com.lantatia.tvshowtime.event.KNewShowEvent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KSimilarEntityCardItemView
import com.lantatia.tvshowtime.view.KSimilarEntityCardItemView_

import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean
import org.greenrobot.eventbus.Subscribe

@EBean
open class KSimilarEntityCardsAdapter
(
) : KBaseAdapter<RestEntity, KSimilarEntityCardItemView>(), LifecycleObserver {

    var entity: RestEntity? = null

    init {
        // Set in the initializer so the base adapter lays cards out horizontally from
        // construction.
        isVertical = false
    }

    fun bind(entities: List<RestEntity>) {
        clear(false)
        for (entity in entities) {
            add(Entry<RestEntity>(entity), false)
        }
        notifyDataSetChanged()
    }

    @AfterInject
    fun init() {
        bus.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Dropping the shared entity before the base teardown means the adapter no longer holds
        // it.
        entity = null
        super.onDestroy()
    }

    @Subscribe
    fun onMovieEvent(event: KMovieEvent) {
        val movie = event.movie
        val count = itemCount
        // Movies are matched by uuid. With zero items the range is empty and nothing runs.
        for (i in 0..count - 1) {
            val item = getItem(i)
            if (item != null) {
                val data = item.data
                if (data != null && data is RestMovie) {
                    if (data.uuid == movie.uuid) {
                        data.update(movie)
                        val currentFragment = fragment
                        // The matched item is updated either way, but a redraw is requested only
                        // while a fragment exists and is not resumed. With a null fragment no
                        // change notification is sent.
                        if (currentFragment != null && !currentFragment.isResumed)
                            notifyItemChanged(i)
                    }
                }
            }
        }
    }

    @Subscribe
    fun onShowEvent(event: KNewShowEvent) {
        val show = event.show
        val count = itemCount
        for (i in 0..count - 1) {
            val item = getItem(i)
            if (item != null) {
                val data = item.data
                if (data != null && data is RestNewTvShow) {
                    // Shows are matched by id rather than uuid, then handled as in onMovieEvent.
                    if (data.id == show.id) {
                        data.update(show)
                        val currentFragment = fragment
                        if (currentFragment != null && !currentFragment.isResumed)
                            notifyItemChanged(i)
                    }
                }
            }
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KSimilarEntityCardItemView {
        // Every card view is built with the adapter's single entity field, which is null before it
        // is set or after onDestroy.
        return KSimilarEntityCardItemView_.build(context).bind(entity)
    }
}
