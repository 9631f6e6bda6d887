/*
 * Fills one reason row with its title, subtitle, images and a tap action. The images are delegated
 * to the generated KShowReasonImagesView_. A tap opens the reason's deep link when some app can
 * handle it, then sends two tracking events whether or not the link opened.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.model.RestNewShowCompatibilityReason
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.show_reason_to_follow_view)
open class KShowReasonToFollowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : KBaseView(context, attrs, defStyle) {

    fun bind(reason: RestNewShowCompatibilityReason) {
        val hasDeepLink = !reason.deep_link.isNullOrEmpty()
        findViewById<TZTextView>(R.id.reasonTitle).text = reason.title
        findViewById<TZTextView>(R.id.reasonSubtitle).text = reason.subtitle
        // With no subtitle, the title may wrap to a second line to use the free space.
        findViewById<TZTextView>(R.id.reasonTitle).maxLines =  if (reason.subtitle.isNullOrBlank()) 2 else 1
        findViewById<KShowReasonImagesView_>(R.id.reasonImages).bind(reason)
        // A row without a deep link is disabled, and a disabled view does not perform clicks. The
        // listener set next therefore only fires for rows that have a link.
        findViewById<ConstraintLayout>(R.id.reasonLayout).isEnabled = hasDeepLink
        findViewById<ConstraintLayout>(R.id.reasonLayout).setOnClickListener { v ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(reason.deep_link)
            // Checking for a handler first avoids calling startActivity when no app matches the
            // URI.
            if (TZIntent.canHandleIntent(context, intent)) {
                context.startActivity(intent)
            }
            trackingHelper.sendApptimizeEvent("shw-reason_to_add_selected")
            // deepCopy keeps the added property out of the activity's shared parameters. An empty
            // JsonObject is used when there is no activity or it has no parameters.
            val params = baseActivity?.eventParam?.deepCopy() ?: JsonObject()
            params.addProperty("show_id", v.id)
            // A null title is sent as an empty string.
            trackingHelper.sendLegacyAPIEvent("shw-reason_to_add_selected", TVShowTimeObjects.REASON.toString(), reason.title ?: "", params)
        }
    }
}
