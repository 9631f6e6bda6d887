/*
 * Holds the state for a custom-list row: an event bus and a KMicroServicesUtils injected through
 * annotations, plus a settable entity and user id.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup
open class KCustomListItemView(context: Context) : KBaseItemView<RestEntitiesCustomList>(context) {

    /**
     * Lateinit because the field is filled after construction; reading it before injection throws.
     */
    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    var entity: RestEntity? = null
    var userId: Int? = null

}
