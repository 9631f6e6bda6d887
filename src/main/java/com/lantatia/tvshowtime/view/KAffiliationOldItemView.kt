/*
 * Renders one watch source as a tinted button with an optional logo image and its display name.
 * Tapping it opens the source's app, or its download page. The caller stores the related show,
 * episode or movie with bind(entity) before the tracking tag is read. The adapter's three-argument
 * bind paints the row, loads the logo, sets a TrackingData object as the view tag and installs the
 * click handler. The tag's getters are evaluated on each read, so the stored entity and the
 * adapter's current visible range decide the action and the event data.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.constant.AppObjects
import com.lantatia.tvshowtime.helper.TZIntent
import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseConstraintLayout_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup
import org.jetbrains.anko.dimen

@EViewGroup(R.layout.item_affiliation_view_old)
open class KAffiliationOldItemView(context: Context) : KBaseItemView<DataWatchSource>(context) {

    /**
     * Its runtime type picks the action name and which id key receives its uuid; a null or other
     * type gives a null action and no id.
     */
    private var entity: RestEntity? = null

    /**
     * Returns this so the call can be chained; it may run before or after the adapter's bind, as
     * long as it runs before the tag is read.
     */
    fun bind(entity: RestEntity?): KAffiliationOldItemView {
        this.entity = entity

        return this
    }

    override fun bind(adapter: KBaseAdapter<DataWatchSource, *>, position: Int, entry: KBaseAdapter.Entry<DataWatchSource>?) {
        super.bind(adapter, position, entry)

        entry?.data?.apply {
            // An unparsable logo_color makes parseColor throw, and the catch then swaps the tint
            // for the generic background drawable.
            try {
                findViewById<BaseConstraintLayout_>(R.id.affiliationLayout).background
                    .setTint(Color.parseColor(logo_color))
            } catch (e: Exception) {
                e.printStackTrace()
                findViewById<BaseConstraintLayout_>(R.id.affiliationLayout)
                    .setBackgroundResource(R.drawable.affiliation_generic_background)
            }

            // The image view is shown or hidden on every bind, so a recycled row never keeps the
            // visibility left by an earlier entry.
            if (logo_url.isNotEmpty()) {
                findViewById<BaseImageView_>(R.id.affiliationImage).visibility = View.VISIBLE
                // Glide loads the logo into a square box whose sides are both
                // watched_on_logo_height, scaling it down to fit inside without cropping.
                GlideApp.with(context)
                    .load(logo_url)
                    .apply(RequestOptions()
                        .override(context.dimen(R.dimen.watched_on_logo_height), context.dimen(R.dimen.watched_on_logo_height))
                        .centerInside())
                    .into(findViewById<BaseImageView_>(R.id.affiliationImage))
            } else {
                // GONE rather than INVISIBLE, so the layout takes back the image's space when
                // there is no logo.
                findViewById<BaseImageView_>(R.id.affiliationImage).visibility = View.GONE
            }

            findViewById<BaseTextView_>(R.id.affiliationText).text = display_name

            tag = object : TrackingHelper.TrackingData() {
                override val action: String? get() {
                    return when (this@KAffiliationOldItemView.entity) {
                        is RestNewEpisode -> "epi-where_to_watch_selected"
                        is RestNewTvShow -> "shw-affiliation_selected"
                        is RestMovie -> "mv-where_to_watch_selected"
                        else -> null
                    }
                }

                override val data: JsonObject? get() {
                    // Deep-copied so each read of data starts from eventParam alone and leaves it
                    // unchanged.
                    val json = eventParam.deepCopy()

                    // Only these three types add an id, under episode_id, show_id or movie_id
                    // respectively.
                    when (this@KAffiliationOldItemView.entity) {
                        is RestNewEpisode -> {
                            json.addProperty("episode_id", this@KAffiliationOldItemView.entity?.uuid)
                        }
                        is RestNewTvShow -> {
                            json.addProperty("show_id", this@KAffiliationOldItemView.entity?.uuid)
                        }
                        is RestMovie -> {
                            json.addProperty("movie_id", this@KAffiliationOldItemView.entity?.uuid)
                        }
                    }

                    (adapter as? KAffiliationsAdapter)?.run {
                        val firstVisible = firstVisible
                        val lastVisible = lastVisible

                        // The row counts as visible when its position lies in the adapter's
                        // first-to-last visible range, inclusive: with range 0 to 3, position 3 is
                        // true and position 4 is false.
                        json.addProperty("is_visible", firstVisible <= position && lastVisible >= position)
                    }

                    return trackingHelper.buildAPIData(AppObjects.PLATFORM, display_name, json)
                }
            }

            setOnClick {
                if (app_link.isNotEmpty()) {
                    // A non-empty app_link is tried first as an ACTION_VIEW intent; if starting it
                    // throws, for example because no app handles it, app_download_link opens
                    // instead.
                    try {
                        val launchIntent = Intent(Intent.ACTION_VIEW)
                        launchIntent.data = Uri.parse(app_link)
                        context.startActivity(launchIntent)
                    } catch (e: java.lang.Exception) {
                        TZIntent.openUrl(context, app_download_link)
                    }
                } else {
                    TZIntent.openUrl(context, app_download_link)
                }
            }
        }
    }
}
