/*
 * Flattens section filters into one adapter row per filter value, tags each row with the caller's
 * filter tag, and builds a generated item view for each row.
 */
package com.lantatia.tvshowtime.adapter

import android.view.ViewGroup
import com.lantatia.tvshowtime.model.ActiveFilterValue
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.view.KActiveFilterItemView
import com.lantatia.tvshowtime.view.KActiveFilterItemView_
import org.androidannotations.annotations.EBean

@EBean
class KActiveFiltersAdapter : KBaseAdapter<ActiveFilterValue, KActiveFilterItemView>() {

    /**
     * Clearing and adding with false defers notification, so the single notifyDataSetChanged at
     * the end refreshes the list once. A filter with no values adds no rows.
     */
    fun bind(filters: List<RestEntitiesSectionFilter>, filterTag: String) {
        clear(false)
        for (filter in filters) {
            for (value in filter.values) {
                val entry = Entry(ActiveFilterValue(filter.id, value))
                entry.customString = filterTag
                add(entry, false)
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): KActiveFilterItemView {
        return KActiveFilterItemView_.build(context)
    }

}
