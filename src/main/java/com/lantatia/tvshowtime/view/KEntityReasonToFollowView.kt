/*
 * Binds one compatibility reason for a show or movie into a row: the title, subtitle and images
 * come from the reason, and the row is enabled only when the reason has a deep link. The row's tag
 * holds a TrackingData whose action and data are worked out from the entity type each time they
 * are read. Tapping the row opens the deep link with an ACTION_VIEW intent, but only when some
 * activity can handle it.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewShowCompatibilityReason
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_reason_to_follow_view)
class KEntityReasonToFollowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

    fun bind(entity: RestEntity, reason: RestNewShowCompatibilityReason) {
        // Elvis binds tighter than the comparison, so this reads as (length ?: 0) > 0. A null or
        // empty deep link gives false, and "abc" gives 3 > 0, which is true.
        val isClickable = reason.deep_link?.length ?: 0 > 0
        findViewById<BaseTextView_>(R.id.reasonTitle).text = reason.title
        findViewById<BaseTextView_>(R.id.reasonSubtitle).text = reason.subtitle
        // The title gets two lines only when there is no subtitle to fill the second line.
        findViewById<BaseTextView_>(R.id.reasonTitle).maxLines = if (reason.subtitle.isNullOrBlank()) 2 else 1

        findViewById<KEntityReasonImagesView_>(R.id.reasonImages).bind(reason)

        findViewById<BaseConstraintLayout_>(R.id.reasonLayout).isEnabled = isClickable
        findViewById<BaseConstraintLayout_>(R.id.reasonLayout).tag = object : TrackingHelper.TrackingData() {
            override val action: String?
                get() {
                    if (entity is RestNewTvShow) {
                        return "shw-reason_to_add_selected"
                    } else if (entity is RestMovie) {
                        return "mv-reason_to_add_selected"
                    }

                    return null
                }

            override val data: JsonObject?
                get() {
                    // Works on a deep copy so that adding ids below leaves the activity's shared
                    // eventParam unchanged. With no activity or no param, it starts from an empty
                    // object.
                    var data = baseActivity?.eventParam?.deepCopy()
                    if (data == null) data = JsonObject()

                    if (entity is RestNewTvShow) {
                        data.addProperty("show_id", entity.uuid)
                    } else if (entity is RestMovie) {
                        data.addProperty("movie_id", entity.uuid)
                    }

                    // A null title is sent as an empty string.
                    return trackingHelper.buildAPIData(AppObjects.REASON, reason.title ?: "", data)
                }
        }

        findViewById<BaseConstraintLayout_>(R.id.reasonLayout).setOnClick {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(reason.deep_link)
            // Without this check, a URI that no activity handles would make startActivity throw
            // ActivityNotFoundException.
            if (TZIntent.canHandleIntent(context, intent)) {
                context.startActivity(intent)
            }
        }
    }
}
