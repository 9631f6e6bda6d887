/*
 * Abstract base for episode item views. It binds from an episodes adapter using a section index
 * plus an offset inside that section, not a flat position.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEpisodesAdapter
import com.lantatia.tvshowtime.model.RestEpisode

import org.androidannotations.annotations.EViewGroup

@EViewGroup
abstract class KBaseShowsEpisodeItemView(context: Context) : KOldEpisodeItemView(context) {

    /**
     * Subclasses must handle a null entry.
     */
    abstract fun bind(adapter: KEpisodesAdapter, section: Int, offset: Int, entry: KBaseAdapter.Entry<RestEpisode>?)
}
