/*
 * Shows an entity's ratings in a horizontal list. bind keeps the entity and, only when it has
 * ratings_plus, replaces the entries and notifies once. Item views created later are bound to the
 * stored entity.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.model.DataRating
import com.lantatia.tvshowtime.model.DataRatings
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestVotable
import com.lantatia.tvshowtime.view.KRatingItemView
import com.lantatia.tvshowtime.view.KRatingItemView_
import org.androidannotations.annotations.EBean

@EBean
open class KRatingsAdapter : KBaseAdapter<DataRating, KRatingItemView>(), LifecycleObserver {

    init {
        isVertical = false
    }

    var entity: RestEntity? = null

    private fun updateRatings(ratings_plus: DataRatings) {
        // Does nothing while no entity is stored, so bind sets the entity before calling this.
        entity?.let { _ ->
            clear(false)
            ratings_plus.ratings.forEach {
                add(Entry<DataRating>(it), false)
            }
            notifyDataSetChanged()
        }
    }

    fun bind(entity: RestEntity) {
        this.entity = entity
        // When ratings_plus is null, the current entries stay as they are.
        entity.ratings_plus?.let {
            updateRatings(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Clearing the entity first means views created after destroy are not bound to it.
        entity = null
        super<KBaseAdapter>.onDestroy()

    }

    /**
     * After the base reset, each rating's data is cast to RestVotable and unvoted. A null item or
     * null data skips that index.
     */
    override fun reset() {
        super.reset()
        (0..itemCount - 1).forEach {
            (getItem(it)?.data as RestVotable?)?.unvote()
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KRatingItemView {
        return KRatingItemView_.build(context).apply {
            entity?.let { bind(it) }
        }
    }

}
