/*
 * Renders one watch-source tile for an entity: a background tinted with the source's colour, its
 * display name, tracking data and a click that opens the source. Calling bind(entity) sets the
 * entity the tile refers to and returns the view for chaining. The adapter bind then fills in the
 * source data. The tracking getters read the entity and the adapter's visible range only when the
 * tag is read, not when bind runs.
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
import kotlinx.android.synthetic.main.item_affiliation_view.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_affiliation_view)
class KAffiliationItemView(context: Context) : KBaseItemView<DataWatchSource>(context) {

	/**
	 * Used only by the tracking getters, so it should be set before the tracking tag is read.
	 */
	private var entity: RestEntity? = null

	fun bind(entity: RestEntity?) : KAffiliationItemView {
		this.entity = entity
		return this
	}
	override fun bind(adapter: KBaseAdapter<DataWatchSource, *>, position: Int, entry: KBaseAdapter.Entry<DataWatchSource>?) {
		super.bind(adapter, position, entry)

		entry?.data?.let { affiliation ->
			try {
				// Color.parseColor throws on a malformed colour string; the catch then uses the
				// generic background instead.
				affiliationLayout.background.setTint(Color.parseColor(affiliation.logo_color))
			} catch (e: Exception) {
				e.printStackTrace()
				affiliationLayout.setBackgroundResource(R.drawable.affiliation_generic_background)
			}
			affiliationText.text = affiliation.display_name
			tag = object : TrackingHelper.TrackingData() {
				override val action: String? get() {
					// The action depends on the entity type, and any other type yields null.
					return if (this@KAffiliationItemView.entity is RestNewEpisode)
						"epi-where_to_watch_selected"
					else if (this@KAffiliationItemView.entity is RestNewTvShow)
						"shw-affiliation_selected"
					else if (this@KAffiliationItemView.entity is RestMovie)
						"mv-where_to_watch_selected"
					else
						null
				}

				override val data: JsonObject? get() {
					// The deep copy means the id and visibility fields added below never change
					// eventParam itself, even when the tag is read many times.
					val data = eventParam.deepCopy()

					if (this@KAffiliationItemView.entity is RestNewEpisode) {
						data.addProperty("episode_id", this@KAffiliationItemView.entity?.uuid)
					} else if (this@KAffiliationItemView.entity is RestNewTvShow) {
						data.addProperty("show_id", this@KAffiliationItemView.entity?.uuid)
					} else if (this@KAffiliationItemView.entity is RestMovie) {
						data.addProperty("movie_id", this@KAffiliationItemView.entity?.uuid)
					}

					if (adapter is KAffiliationsAdapter) {
						val first = adapter.firstVisible
						val last = adapter.lastVisible

						// The range is inclusive. With first 2 and last 5, position 5 gives true
						// and position 6 gives false. If first is greater than last, the range is
						// empty and the value is always false.
						data.addProperty("is_visible", position in first..last)
					}

					return trackingHelper.buildAPIData(AppObjects.PLATFORM, affiliation.display_name, data)
				}
			}
			setOnClick {
				// An empty app_link goes straight to the download link. If starting the activity
				// for app_link throws, for example when no app handles the URI, the download link
				// is opened instead.
				if (affiliation.app_link.isNotEmpty()) {
					try {
						val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(affiliation.app_link))
						context.startActivity(browserIntent)
					} catch (anfe: Exception) {
						TZIntent.openUrl(context, affiliation.app_download_link)
					}
				} else {
					TZIntent.openUrl(context, affiliation.app_download_link)
				}
			}
		}
	}

}
