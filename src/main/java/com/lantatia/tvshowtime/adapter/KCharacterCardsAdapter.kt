/*
 * Shows a horizontal row of character cards for one entity. bind stores the entity and fills the
 * rows, either ranked by votes or in stored order. Card views are bound to that same stored
 * entity. reset also clears each character's vote, and the destroy event drops the entity.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.model.DataCharacter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.view.KCharacterCardItemView
import com.lantatia.tvshowtime.view.KCharacterCardItemView_
import org.androidannotations.annotations.EBean

@EBean
open class KCharacterCardsAdapter : KBaseAdapter<DataCharacter, KCharacterCardItemView>(), LifecycleObserver {
    var entity: RestEntity? = null

    init {
        this.isVertical = false
    }

    fun bind(entity: RestEntity) {
        this.entity = entity
        clear(false)
        // A non-negative voted position chooses the vote-ranked order. Otherwise the characters
        // keep the entity's own order.
        if (entity.votedCharacterPos() >= 0) {
            sortByScore(false)
        } else {
            for(character in entity.characters) {
                add(Entry(character), false)
            }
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
        for(index in 0 until itemCount)
            // Rows whose item or data is null are skipped by the safe calls.
            getItem(index)?.data?.unvote()
    }

    /**
     * Does nothing when no entity is bound. It does not refresh the view itself, so bind calls
     * notifyDataSetChanged afterwards.
     */
    fun sortByScore(clear: Boolean) {
        val entity = this.entity ?: return

        if (clear)
            clear()
        val values = entity.characters
        // highest vote count first
        if (values.size > 1)
            // Sorts entity.characters in place, so the entity's list keeps the new order. For
            // example, counts 1, 6, 3 become 6, 3, 1.
            values.sortWith(Comparator { a, b -> compareValues(b.vote_count, a.vote_count) })
        for(value in entity.characters) {
            add(Entry(value), false)
        }
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KCharacterCardItemView {
        val item = KCharacterCardItemView_.build(context)
        // Views built before bind has run get no entity.
        entity?.let{item.bind(it)}
        return item
    }
}
