/*
 * Shows one active filter chip from an ActiveFilterValue. bind sets the label, marks the view
 * selected and stores tracking data in the view tag. A tap on the chip posts KActiveFilterClicked,
 * and the delete handler posts KActiveFilterRemovedEvent, both on the same EventBus.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KActiveFilterClicked
import com.lantatia.tvshowtime.event.KActiveFilterRemovedEvent
import com.lantatia.tvshowtime.model.ActiveFilterValue
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_active_filter)
open class KActiveFilterItemView @JvmOverloads constructor(context: Context) : KBaseItemView<ActiveFilterValue>(context){

    /**
     * Filled by the EventBusGreenRobot annotation, not in this class; both the tap listener and
     * delete post through it.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(
        adapter: KBaseAdapter<ActiveFilterValue, *>,
        position: Int,
        entry: KBaseAdapter.Entry<ActiveFilterValue>?
    ) {
        super.bind(adapter, position, entry)

        val value = entry?.data
        // Set unconditionally, even when the entry or its data is null.
        setSelected(true)

        findViewById<BaseTextView_>(R.id.filterText).text = value?.filterValue?.name

        // These getters run on each read, so every read of data returns a fresh deep copy of
        // eventParam.
        tag = object: TrackingHelper.TrackingData(){
            override val data: JsonObject get() = eventParam.deepCopy()

            override val entity: RestNewUser get() = RestNewUser(app.userId.toInt())

            override val action: String get() = "dsc-filters_button_selected"
        }

        // Reads mEntry when tapped: nothing is posted if it has no data, while a null customString
        // is passed on as is.
        setOnClick {
            val customString = mEntry?.customString
            mEntry?.data?.let {
                bus.post(KActiveFilterClicked(it, customString))
            }
        }
    }

    /**
     * Click handler bound by its method name, delete; it follows the same null rules as the tap
     * listener.
     */
    @Click
    fun delete(){
        mEntry?.data?.let {
            bus.post(KActiveFilterRemovedEvent(it, mEntry?.customString))
        }
    }

}
