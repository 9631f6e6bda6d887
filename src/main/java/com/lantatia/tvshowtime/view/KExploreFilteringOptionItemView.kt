/*
 * Base item for one filtering option. It labels the option and feeds the option's values to an
 * inner RecyclerView through optionAdapter, which gets its filters from the entry's customData
 * list. The adapter is set on the inner list when the view attaches and removed when it detaches.
 * Subclasses supply the layout, the layout manager and the decorations.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KExploreFilteringOptionAdapter
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KExploreFilteringOptionItemView(context: Context) : KBaseItemView<FilteringOption>(context) {

    @Bean
    lateinit var optionAdapter: KExploreFilteringOptionAdapter

    override fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let {
            findViewById<TZTextView>(R.id.label).text = it.name
            // customData must hold the list of filters, or this cast fails.
            optionAdapter.bind(it, entry.customData as List<RestDiscoverSectionFilter>)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<RecyclerView>(R.id.recyclerView).swapAdapter(optionAdapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }

}
