/*
 * Base episode row view that stores the adapter row type, null until bind, which returns the view
 * for chaining.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.adapter.KEpisodesAdapter
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KOldEpisodeItemView(context: Context) : KBaseView(context) {

    protected var type: KEpisodesAdapter.TYPE? = null

    fun bind(type: KEpisodesAdapter.TYPE): KOldEpisodeItemView {
        this.type = type
        return this
    }

}
