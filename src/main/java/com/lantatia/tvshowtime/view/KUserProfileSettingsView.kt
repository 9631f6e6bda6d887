/*
 * Binds the profile settings row: when the entry has data it sets the settings icon on btSettings
 * and attaches a tracking tag with a fixed action, a copy of eventParam and the signed-in user as
 * entity. A click on btSettings starts the settings screen for a result.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.SettingsActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import kotlinx.android.synthetic.main.user_profile_settings_view.view.*
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.user_profile_settings_view)
open class KUserProfileSettingsView(context: Context) : KUserProfileItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus

    override fun bind(adapter: KBaseAdapter<RestNewUser, *>, position: Int, entry: Entry<RestNewUser>?) {
        super.bind(adapter, position, entry)

        entry?.data?.let {
            UiUtils.setStartCompoundDrawables(context, btSettings, R.drawable.ic_settings_profile_icon)
            // The tag is set only when the entry has data, yet the click handler below works
            // regardless.
            btSettings.tag = object : TrackingHelper.TrackingData() {
                override val action get() = "prf-settings_selected"

                override val data get() = eventParam.deepCopy()

                override val entity get() = RestNewUser(app.userId)
            }
        }
    }

    @Click
    fun btSettings() {
        // Request code 9 identifies the result of this launch.
        SettingsActivity_
            .intent(context)
            .startForResult(9)
    }
}
