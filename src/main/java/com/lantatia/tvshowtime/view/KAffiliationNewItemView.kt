/*
 * Renders one watch source as a tinted button that shows its display name. Tapping it opens the
 * source's app, or its download page. A caller stores the show, episode or movie with
 * bind(entity), and the adapter calls the three-argument bind. That bind paints the row, sets a
 * TrackingData object as the view tag and installs the click handler. The tag's getters read the
 * stored entity and the adapter's visible range each time they are read, so they reflect that
 * moment rather than bind time.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.google.gson.JsonObject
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
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_affiliation_view_new)
open class KAffiliationNewItemView(context: Context) : KBaseItemView<DataWatchSource>(context) {

    /**
     * Only its runtime type and uuid are used, to pick the tracking action and the id key; when it
     * is null, action is null and no id is added.
     */
    private var entity: RestEntity? = null

    /**
     * Returns this so the call can be chained before the adapter's bind.
     */
    fun bind(entity: RestEntity?): KAffiliationNewItemView {
        this.entity = entity

        return this
    }

    override fun bind(adapter: KBaseAdapter<DataWatchSource, *>, position: Int, entry: KBaseAdapter.Entry<DataWatchSource>?) {
        super.bind(adapter, position, entry)

        entry?.data?.apply {
            // parseColor throws on a string it cannot parse, such as an empty logo_color, and any
            // exception here falls back to the generic drawable instead of a tint.
            try {
                findViewById<BaseConstraintLayout_>(R.id.affiliationLayout).background
                    .setTint(Color.parseColor(logo_color))
            } catch (e: Exception) {
                e.printStackTrace()
                findViewById<BaseConstraintLayout_>(R.id.affiliationLayout)
                    .setBackgroundResource(R.drawable.affiliation_generic_background_new)
            }

            findViewById<BaseTextView_>(R.id.affiliationText).text = display_name

            tag = object : TrackingHelper.TrackingData() {
                override val action: String? get() {
                    return when (this@KAffiliationNewItemView.entity) {
                        is RestNewEpisode -> "epi-where_to_watch_selected"
                        is RestNewTvShow -> "shw-affiliation_selected"
                        is RestMovie -> "mv-where_to_watch_selected"
                        else -> null
                    }
                }

                override val data: JsonObject? get() {
                    // Copied so the properties added below go into a fresh object on every read
                    // and never pile up in eventParam.
                    val json = eventParam.deepCopy()

                    // There is no else branch, so any other entity type or a null entity adds no
                    // id property.
                    when (this@KAffiliationNewItemView.entity) {
                        is RestNewEpisode -> {
                            json.addProperty("episode_id", this@KAffiliationNewItemView.entity?.uuid)
                        }
                        is RestNewTvShow -> {
                            json.addProperty("show_id", this@KAffiliationNewItemView.entity?.uuid)
                        }
                        is RestMovie -> {
                            json.addProperty("movie_id", this@KAffiliationNewItemView.entity?.uuid)
                        }
                    }

                    (adapter as? KAffiliationsAdapter)?.run {
                        val firstVisible = firstVisible
                        val lastVisible = lastVisible

                        // With firstVisible 2 and lastVisible 5, position 5 gives true and
                        // position 6 gives false; if the adapter is not a KAffiliationsAdapter,
                        // the property is left out.
                        json.addProperty("is_visible", firstVisible <= position && lastVisible >= position)
                    }

                    return trackingHelper.buildAPIData(AppObjects.PLATFORM, display_name, json)
                }
            }

            setOnClick {
                if (app_link.isNotEmpty()) {
                    // startActivity throws when no installed app handles the link, so the download
                    // link is the fallback in that case and when app_link is empty.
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
