/*
 * Shows a horizontal row of cast character cards ordered by vote count. bind fills the rows, and
 * each new card view is bound to the entity field. On the lifecycle destroy event, the entity
 * reference is dropped before the base teardown runs.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lantatia.tvshowtime.model.DataCharacter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.view.KCastCharacterCardItemView
import com.lantatia.tvshowtime.view.KCastCharacterCardItemView_
import java.util.ArrayList
import org.androidannotations.annotations.EBean

@EBean
open class KCastCardsAdapter : KBaseAdapter<DataCharacter, KCastCharacterCardItemView>(), LifecycleObserver {
    var entity: RestEntity? = null

    init {
        this.isVertical = false
    }

    fun bind(characters: ArrayList<DataCharacter>) {
        clear(false)
        if (characters.size > 1)
            // Sorts the caller's list in place, highest vote_count first. For example, counts 2,
            // 9, 4 become 9, 4, 2.
            characters.sortByDescending { it.vote_count }
        for(character in characters) {
            add(Entry(character), false)
        }
        // The clear and add calls above pass false, and this single refresh follows them.
        notifyDataSetChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        entity = null
        super.onDestroy()
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KCastCharacterCardItemView {
        // bind never sets entity here, so cards get whatever entity was assigned from outside,
        // which may be null.
        return KCastCharacterCardItemView_.build(context).bind(entity)
    }
}
