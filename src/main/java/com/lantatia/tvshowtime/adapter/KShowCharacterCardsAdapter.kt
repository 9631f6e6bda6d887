/*
 * Shows a horizontal list of character cards for one show. bind swaps in the given characters and
 * refreshes the list once, and each card is built with the show value held when its view is
 * created.
 */
package com.lantatia.tvshowtime.adapter

import androidx.lifecycle.LifecycleObserver
import android.view.ViewGroup
import com.lantatia.tvshowtime.model.RestNewCharacter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.view.KShowCharacterCardItemView
import com.lantatia.tvshowtime.view.KShowCharacterCardItemView_
import org.androidannotations.annotations.EBean

@EBean
open class KShowCharacterCardsAdapter : KBaseAdapter<RestNewCharacter, KShowCharacterCardItemView>(), LifecycleObserver {
    open var show: RestNewTvShow? = null

    init {
        isVertical = false
    }

    /**
     * Reassigning show later does not reach cards that are already built.
     */
    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KShowCharacterCardItemView = KShowCharacterCardItemView_.build(context).bind(show)

    open fun bind(characters: List<RestNewCharacter>) {
        clear(false)
        characters.forEach { add(Entry(it), false) }
        notifyDataSetChanged()
    }
}
