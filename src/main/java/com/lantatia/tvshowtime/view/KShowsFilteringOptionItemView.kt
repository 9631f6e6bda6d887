/*
 * Shows one filtering option as a label above an inner RecyclerView of its filters. bind sets the
 * label and hands the option and the entry's filter list to the injected optionAdapter. The
 * adapter is put on the RecyclerView when the view enters the window and removed when it leaves,
 * so binding and attachment are independent.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KExploreFilteringOptionAdapter
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.RestDiscoverSectionFilter
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup
open class KShowsFilteringOptionItemView(context: Context) : KBaseItemView<FilteringOption>(context) {
    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var optionAdapter: KExploreFilteringOptionAdapter

    override fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?) {
        super.bind(adapter, position, entry)
        entry?.let { currentEntry ->
            currentEntry.data?.let { option ->
                findViewById<TZTextView>(R.id.label).text = option.name
                // Requires the entry's customData to be the list of RestDiscoverSectionFilter for
                // this option; the cast checks only that it is a List.
                optionAdapter.bind(option, currentEntry.customData as List<RestDiscoverSectionFilter>)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Passing false keeps the current item views instead of removing and recycling them during
        // the swap.
        findViewById<RecyclerView>(R.id.recyclerView).swapAdapter(optionAdapter, false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The safe call tolerates a missing RecyclerView; clearing the adapter unhooks it until
        // the next attach sets it again.
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }
}
