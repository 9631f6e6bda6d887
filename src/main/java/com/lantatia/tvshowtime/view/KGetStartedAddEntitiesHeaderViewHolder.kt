/*
 * Holds the header view for the sticky-header grid adapter; each bind overload passes its
 * arguments unchanged to the matching view bind, so the choice of search, name or footer stays in
 * the view.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter
import com.lantatia.tvshowtime.adapter.KGetStartedAddEntitiesAdapter
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestOnboardingSection
import com.lantatia.tvshowtime.model.RestShow

class KGetStartedAddEntitiesHeaderViewHolder(val view: KGetStartedAddEntitiesHeaderView) : StickyHeaderGridAdapter.HeaderViewHolder(view) {

    fun bind(adapter: KGetStartedAddEntitiesAdapter) {
        view.bind(adapter)
    }

    fun bind(adapter: KGetStartedAddEntitiesAdapter,
             sectionItem: RestOnboardingSection?,
             show: RestShow?) {
        view.bind(adapter, sectionItem, show)
    }

    /**
     * A bare null argument would be ambiguous between this overload and the RestShow one, so
     * callers need a typed value.
     */
    fun bind(adapter: KGetStartedAddEntitiesAdapter,
             sectionItem: RestOnboardingSection?,
             movie: RestMovie?) {
        view.bind(adapter, sectionItem, movie)
    }
}
