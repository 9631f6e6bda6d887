/*
 * Row for one active explore filter that shows the filter value's name and posts on the bus. A tap
 * on the row posts a clicked event, and a tap on the delete view posts a removal event; both carry
 * the bound ExploreFilterValue.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KExploreActiveFilterClicked
import com.lantatia.tvshowtime.event.KExploreActiveFilterRemovedEvent
import com.lantatia.tvshowtime.model.ExploreFilterValue
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_explore_active_filter)
open class KExploreActiveFilterItemView(context: Context) : KBaseItemView<ExploreFilterValue>(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<ExploreFilterValue, *>, position: Int, entry: KBaseAdapter.Entry<ExploreFilterValue>?) {
        super.bind(adapter, position, entry)
        val data = entry?.data
        // Always marked selected, so the row draws in its selected state.
        isSelected = true
        findViewById<TZTextView>(R.id.filterText).text = data?.filterValue?.name
        setOnClickListener {
            // The entry is read when the tap happens, so a rebound row reports its current filter;
            // with no entry, nothing is posted.
            mEntry?.data?.let {
                bus.post(KExploreActiveFilterClicked(it))
            }
        }
    }

    @Click
    fun delete() {
        mEntry?.data?.let {
            bus.post(KExploreActiveFilterRemovedEvent(it))
        }
    }

}
