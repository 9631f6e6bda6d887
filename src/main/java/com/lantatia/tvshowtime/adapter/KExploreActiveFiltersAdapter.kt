/*
 * Shows explore filters as one flat list with one entry per filter value, each paired with its
 * filter id: a filter with id 5 and values [a, b] gives two entries, (5, a) and (5, b).
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import com.lantatia.tvshowtime.model.ExploreFilterValue
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.view.KExploreActiveFilterItemView
import com.lantatia.tvshowtime.view.KExploreActiveFilterItemView_
import org.androidannotations.annotations.EBean

@EBean
class KExploreActiveFiltersAdapter: KBaseAdapter<ExploreFilterValue, KExploreActiveFilterItemView>() {

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KExploreActiveFilterItemView {
        return KExploreActiveFilterItemView_.build(context)
    }

    fun bind(filters: List<RestDiscoverSectionFilter>) {
        // Clearing and adding pass false, and the list is redrawn once, by notifyDataSetChanged,
        // after all entries are in.
        clear(false)
        filters.forEach { filter ->
            filter.values.forEach { value ->
                add(Entry(ExploreFilterValue(filter.id, value)), false)
            }
        }
        notifyDataSetChanged()
    }

}
