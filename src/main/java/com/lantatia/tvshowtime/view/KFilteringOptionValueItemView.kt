/*
 * Base row for one value of a filtering option. On bind, the whole view's click is wired to post
 * an event carrying the parent option and this value on the EventBus. The parent option comes
 * through the loosely typed customData, so its type is checked only when the click happens.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.util.setOnClick
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup
open class KFilteringOptionValueItemView(context: Context) : KBaseItemView<FilteringOptionValue>(context)
{
    @EventBusGreenRobot
    lateinit var bus: EventBus

    override
    fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?)
    {
        super.bind(adapter, position, entry)
        entry?.let {
            // Without data or customData, no click handler is set by this bind.
            val data = it.data ?: return
            val option = it.customData // FilteringOption
            option?.let { opt ->
                setOnClick {
                    // The check runs inside the listener. A customData of any other type gives a
                    // click that posts nothing.
                    if(opt is FilteringOption)
                        bus.post(KExploreFilteringOptionSelectedEvent(opt, data))
                }
            }
        }
    }
}
