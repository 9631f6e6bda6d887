/*
 * Binds a profile card for a movie or show entity and attaches tracking data as the view tag. When
 * the entry has data, the placeholder is hidden and a click opens the movie or show screen
 * according to the concrete model type. With no data, the placeholder is shown with an add icon
 * instead. The tag's getters read the entry and the type field each time they are accessed, so a
 * type set after bind still affects the reported action.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMovieActivity_
import com.lantatia.tvshowtime.activity.KShowActivity_
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry
import com.lantatia.tvshowtime.adapter.KUserProfileEntitiesAdapter.TYPE
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.util.setOnClick
import kotlinx.android.synthetic.main.item_user_profile_entity.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_user_profile_entity)
open class KUserProfileEntityItemView(context: Context) : KEntityCardItemView(context) {

    /**
     * Read lazily by the tracking tag; CUSTOM_LISTS suppresses the selection action.
     */
    var type: TYPE? = null

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: Entry<RestEntity>?) {
        super.bind(adapter, position, entry)

        entry?.data?.let { data ->
            emptyPlaceHolder.visibility = View.GONE
            // A data object that is neither RestMovie nor RestNewTvShow hides the placeholder but
            // sets no click handler here.
            if (data is RestMovie) {
                setOnClick {
                    KMovieActivity_.intent(context).movieId(data.uuid).movie(data).start()
                }
            } else if (data is RestNewTvShow) {
                setOnClick {
                    KShowActivity_.intent(context).showId(data.id).newShow(data).start()
                }
            }
        } ?: run {
            emptyPlaceHolder.visibility = View.VISIBLE
            UiUtils.setTopCompoundDrawables(this.context, emptyBtn, R.drawable.ic_add_cta)

        }

        tag = object : TrackingHelper.TrackingData() {
            override val action get() = entry?.data?.let { data ->
                if (data is RestMovie) {
                    // An action is reported only when customInt is set. For example, customInt 5
                    // with type not CUSTOM_LISTS and customBool true gives
                    // prf-favorite_movie_selected, while customBool false or null gives
                    // prf-movie_selected.
                    val position = entry.customInt
                    if (position != null) {
                        if (type == TYPE.CUSTOM_LISTS)
                            null
                        else if (entry.customBool == true)
                            "prf-favorite_movie_selected"
                        else
                            "prf-movie_selected"
                    } else
                        null
                } else if (data is RestNewTvShow) {
                    val position = entry.customInt
                    if (position != null) {
                        if (type == TYPE.CUSTOM_LISTS)
                            null
                        else if (entry.customBool == true)
                            "prf-favorite_show_selected"
                        else
                            "prf-show_selected"
                    } else
                        null
                }
                else
                    null
            }

            override val data: JsonObject? get() {
                val position = entry?.customInt
                return if (position != null)
                    // deepCopy keeps the added properties out of the shared eventParam object.
                    // profile_user_id takes the customInt value, so no customInt means no data at
                    // all.
                    eventParam.deepCopy().apply {
                    addProperty(
                        "user_id",
                        app.userId
                    )
                    addProperty("profile_user_id", position)
                }
                else
                    null
            }

            override val entity get() = entry?.data
        }
    }
}
