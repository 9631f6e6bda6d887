package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.lantatia.tvshowtime.adapter.KGetStartedAddEntitiesAdapter
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestShow

/**
 * A view holder for displaying a show or movie in the [KGetStartedAddEntitiesAdapter] class.
 *
 * @property view The view.
 */
class KGetStartedAddEntityItemViewHolder(val view: KGetStartedAddEntityItemView) : StickyHeaderGridAdapter.ItemViewHolder(view) {

    /**
     * Binds show.
     *
     * @param adapter The adapter fetching the cards.
     * @param show The show.
     * @param position The position.
     */
    fun bind(adapter: KGetStartedAddEntitiesAdapter, show: RestShow?, position: Int) {
        // The section index is read from the adapter at bind time, so it matches the section this
        // holder is placed in now.
        val sectionIndex = adapter.getSectionIndex(this)
        view.bind(adapter, show, sectionIndex, position)
    }

    /**
     * Binds movie.
     *
     * @param adapter The adapter fetching the cards.
     * @param movie The movie.
     * @param position The position.
     */
    fun bind(adapter: KGetStartedAddEntitiesAdapter, movie: RestMovie?, position: Int) {
        // The section index is read at bind time, as in the show overload.
        val sectionIndex = adapter.getSectionIndex(this)
        view.bind(adapter, movie, sectionIndex, position)
    }

}
