/*
 * Shows a horizontal row of watch sources for one entity. Each item view is built bound to that
 * entity, and bind replaces all rows at once.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.view.KAffiliationItemView_
import com.lantatia.tvshowtime.view.KBaseItemView
import org.androidannotations.annotations.EBean

@EBean
class KAffiliationsAdapter : KBaseAdapter<DataWatchSource, KBaseItemView<DataWatchSource>>(), LifecycleObserver {

    var entity: RestEntity? = null

    var lastVisible: Int = 0
    var firstVisible: Int = 0

    /**
     * Set at construction so the base adapter treats the list as horizontal.
     */
    init {
        isVertical = false
    }

    /**
     * Clears and adds without notifying, then refreshes the view once.
     */
    fun bind(affiliations: List<DataWatchSource>) {
        clear(false)
        for (source in affiliations) {
            add(Entry(source), false)
        }
        notifyDataSetChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Releases the entity before the base teardown; views created later would be bound to
        // null.
        entity = null
        super.onDestroy()
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KBaseItemView<DataWatchSource> {
        return KAffiliationItemView_.build(context).bind(entity)
    }

}
