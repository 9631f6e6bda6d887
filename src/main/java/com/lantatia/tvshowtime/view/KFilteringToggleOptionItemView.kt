/*
 * Shows one filtering option as a switch. The switch is checked when customData is a list of
 * sections and one of them has the same id as the option. Each click reads the switch at that
 * moment and posts the option with a value built from it on the EventBus. If customData is not a
 * list, bind changes nothing, so the text, switch state and click handler stay as they were.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.google.android.material.switchmaterial.SwitchMaterial
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KFilteringOptionItemView
import com.lantatia.tvshowtime.event.KExploreFilteringOptionSelectedEvent
import com.lantatia.tvshowtime.model.FilteringOption
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_filtering_toggle_option_value)
open class KFilteringToggleOptionItemView(context: Context) : KFilteringOptionItemView(context)
{
    @EventBusGreenRobot
    lateinit var bus: EventBus

    override
    fun bind(adapter: KBaseAdapter<FilteringOption, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOption>?)
    {
        super.bind(adapter, position, entry)
        entry?.let {
            val data = it.data ?: return
            // The `as?` cast only checks that customData is a List and does not check its
            // elements.
            val selectedValues = it.customData as? List<RestEntitiesSectionFilter>
            selectedValues?.let { sections ->
                val matchInList = sections.firstOrNull { section -> section.id == data.id }
                val selected = if (matchInList != null) true else false
                findViewById<BaseTextView_>(R.id.filteringSwitchText).text = data.name
                findViewById<SwitchMaterial>(R.id.filteringSwitch).isChecked = selected
                findViewById<SwitchMaterial>(R.id.filteringSwitch).setOnClick {
                    // The switch is looked up again inside the listener, and its checked state is
                    // read when the click is handled.
                    val filteringSwitch = findViewById<SwitchMaterial>(R.id.filteringSwitch)
                    // For example, a switch reading checked builds the value "1" with false as its
                    // third argument, while an unchecked switch builds "0" with true.
                    bus.post(KExploreFilteringOptionSelectedEvent(data, FilteringOptionValue(if(filteringSwitch.isChecked) "1" else "0", data.name, !filteringSwitch.isChecked, true)))
                }
            }
        }
    }
}
