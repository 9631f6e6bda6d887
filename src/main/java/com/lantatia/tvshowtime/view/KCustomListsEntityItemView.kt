/*
 * Shows one selectable entity row while a custom list is being edited. bind loads the poster and
 * name, shows the entity's is_selected flag on the select button, and sets tracking data as the
 * view tag only while the entity is unselected. A click flips is_selected, starts a background add
 * or remove against the list field, and refreshes the adapter at once, without waiting for the
 * request. A successful request posts a KEntitiesCustomListEvent on the bus, and a failed one goes
 * to the activity's network error handler.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KEntitiesCustomListEvent
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestNewUser
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.setOnClick

import kotlinx.android.synthetic.main.item_entity_list.view.*

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_entity_list)
open class KCustomListsEntityItemView(context: Context) : KEntityItemView(context) {

    @EventBusGreenRobot
    lateinit var bus: EventBus
    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * Must be set before clicks matter: while it is null, a click still flips is_selected and
     * refreshes the adapter, but no add or remove request is sent.
     */
    open var list: RestEntitiesCustomList? = null

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)

        val data = entry?.data
        if (data != null) {
            GlideApp.with(context).load(data.getImage()).poster(data.entityType).
                into(this.entityPoster!!)

            this.entityName.text = data.displayName

            this.btSelect!!.isActivated = data.is_selected

            val trackedEntity = data
            // The tag holds tracking data only for an entity that is not yet selected, so the tap
            // that selects it can be tracked; selected entities get a null tag.
            tag = if (!data.is_selected)
                object : TrackingHelper.TrackingData() {
                    // Types other than movie or show get no action name.
                    override val action: String? get() {
                        when (trackedEntity) {
                            is RestMovie -> return "prf-custom_lists_movie_selected"
                            is RestNewTvShow -> return "prf-custom_lists_show_selected"
                            else -> return null
                        }
                    }

                    override val data: JsonObject get() {
                        // Works on a deep copy, so adding movie_id or show_id leaves the shared
                        // eventParam unchanged; other entity types get the plain copy.
                        val ret = eventParam.deepCopy()
                        when (trackedEntity) {
                            is RestMovie -> ret.addProperty("movie_id", trackedEntity.uuid)
                            is RestNewTvShow -> ret.addProperty("show_id", trackedEntity.uuid)
                        }
                        return ret
                    }

                    override val entity: RestNewUser get() {
                        return RestNewUser(this@KCustomListsEntityItemView.app.getUserId()!!)
                    }
                }
            else null

            setOnClick {
                // The flag changes before the request runs, and the error path does not restore
                // it, so a failed request leaves the local state flipped.
                data.is_selected = !data.is_selected
                list?.let {
                    if (data.is_selected)
                        addEntityToList(it, data)
                    else
                        removeEntityFromList(it, data)
                }
                adapter.notifyDataSetChanged()
            }
        }

        // Runs even when entry data is null, and then uses whatever activation state the button
        // already had.
        btSelect.setImageDrawable(VectorDrawableCompat.create(resources,
                if (btSelect!!.isActivated) R.drawable.ic_checkmark_yellow else R.drawable.ic_radio_unselected, context.theme))
    }

    /**
     * Runs off the calling thread; the event is posted only if addToList returned without
     * throwing.
     */
    @Background
    open fun addEntityToList(list: RestEntitiesCustomList, entity: RestEntity) {
        try {
            msUtils.addToList(list, entity)
            bus.post(KEntitiesCustomListEvent(list))
        } catch (exception: Exception) {
            exception.printStackTrace()
            baseActivity?.networkError(exception)
        }

    }

    /**
     * Mirrors addEntityToList: the event is posted only if removeFromList returned without
     * throwing, and a failure is reported the same way.
     */
    @Background
    open fun removeEntityFromList(list: RestEntitiesCustomList, entity: RestEntity) {
        try {
            msUtils.removeFromList(list, entity)
            bus.post(KEntitiesCustomListEvent(list))
        } catch (exception: Exception) {
            exception.printStackTrace()
            baseActivity?.networkError(exception)
        }

    }
}
