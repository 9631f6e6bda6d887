/*
 * Base row for one filtering option value. After the shared binding, it sets a click listener that
 * posts a KExploreFilteringOptionSelectedEvent on the injected bus, pairing the entry's
 * FilteringOption with its value. The grid, list and radio rows call this bind first and inherit
 * the click handling.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup
open class KExploreFilteringOptionValueItemView(context: Context) : KBaseItemView<FilteringOptionValue>(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?) {
        super.bind(adapter, position, entry)
        if (entry?.data == null)
            return

        val data = entry.data!!

        // The option is read from customData when the row is clicked. Without a
        // FilteringOption there, a click posts nothing.
        setOnClickListener {
            // customData is read when the click happens, not at bind time, so a change made to the
            // entry after binding still takes effect.
            val customData = entry.customData
            if (customData != null && customData is FilteringOption) {
                bus.post(KExploreFilteringOptionSelectedEvent(customData, data))
            }
        }

    }
}
