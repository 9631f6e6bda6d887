/*
 * Shows the watch sources of one entity as a non-vertical list of item views, keeping that entity
 * so newly created data views can be bound to it. bind must run before views are created for them
 * to receive the entity; destroy drops the reference.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.view.KEntityWDYWItemView
import com.lantatia.tvshowtime.view.KEntityWDYWItemView_
import org.androidannotations.annotations.EBean

@EBean
open class KEntityWDYWAdapter : KBaseAdapter<DataWatchSource, KEntityWDYWItemView>(), LifecycleObserver {

    init {
        // Set in init so the orientation is fixed before the first bind.
        isVertical = false
    }

    open var entity: RestEntity? = null

    open fun bind(entity: RestEntity, nbItemsPerRow: Int? = null) {
        this.entity = entity
        // Clears and adds without notifying, then sends a single notifyDataSetChanged once all
        // sources are in; an empty watch_sources list leaves the adapter empty.
        clear(false)
        entity.watch_sources.forEach {
            add(Entry(it), false)
        }
        notifyDataSetChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        entity = null
        super.onDestroy()
    }

    override fun reset() {
        super.reset()
        // After the base reset, calls unvote on the data at each position counted by itemCount;
        // positions with no item or no data are skipped.
        repeat(itemCount) { getItem(it)?.data?.unvote() }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KEntityWDYWItemView {
        return when (viewType) {
            Entry.ITEM_VIEW_TYPE_DATA -> KEntityWDYWItemView_.build(context).also {
                entity?.let { entity -> it.bind(entity) }
            }
            else -> KEntityWDYWItemView_.build(context)
        }
    }
}
