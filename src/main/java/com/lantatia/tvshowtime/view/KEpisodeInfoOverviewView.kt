/*
 * Fills an episode list item with the episode's overview text and an optional trailer card. It
 * acts only when the entry's data is a RestNewEpisode. It passes the trimmed overview, together
 * with the no-overview text resource, to StringUtils.fallback. The first trailer, if there is one,
 * decides everything else: its thumbnail, tracking tag, click action and duration are bound and
 * the section is shown, otherwise the whole section is set to GONE.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.text.format.DateUtils
import android.view.View

import com.google.gson.JsonObject
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.GoogleUtil
import com.lantatia.tvshowtime.util.StringUtils
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseCardView_
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_overview_view)
class KEpisodeInfoOverviewView(context: Context) : KEntityItemView(context) {

    /**
     * Injected by the generated subclass and used only by the trailer click handler.
     */
    @Bean
    lateinit var googleUtil: GoogleUtil

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { data ->
            if (data is RestNewEpisode) {
                // Trimming first means an overview of only whitespace reaches fallback as an empty
                // string.
                findViewById<BaseTextView_>(R.id.episodeOverview).text = StringUtils.fallback(context, data.overview.trim(), resources.getString(R.string.NoEpisodeOverviewAvailableText))
                // The trailer section is only shown when the episode has a first trailer
                findViewById<View>(R.id.trailerSection).visibility = data.trailers.getOrNull(0)?.let { video ->
                    GlideApp.with(this).load(video.thumbnail?.url).into(findViewById<BaseImageView_>(R.id.trailerThumbnail))
                    // The card's tag carries tracking data: the episode as entity and a fixed
                    // action name.
                    findViewById<BaseCardView_>(R.id.trailer).tag = object : TrackingHelper.TrackingData() {
                        override val entity: RestEntity get() {
                            return data
                        }

                        override val action: String get() {
                            return "epi-watch_trailer_selected"
                        }

                        // Returns a new deep copy of eventParam on each read, so a reader can
                        // change it without altering eventParam.
                        override val data: JsonObject get() {
                            return eventParam.deepCopy()
                        }
                    }
                    findViewById<BaseCardView_>(R.id.trailer).setOnClick {
                        googleUtil.openVideo(baseActivity, video.url)
                        // The attribute value is the show's name, which is null when the episode
                        // has no show.
                        app.addBrazeUserAttribute("episode_trailer_views", data.show?.name)
                    }
                    // formatElapsedTime reads the value as seconds, so a duration of 125 shows as
                    // 02:05 and 3725 as 1:02:05.
                    findViewById<BaseTextView_>(R.id.trailerDuration).setText(DateUtils.formatElapsedTime(video.duration.toLong()))
                    // The let block's last value becomes the visibility. An empty trailers list
                    // makes getOrNull return null, so the elvis yields GONE. Because visibility is
                    // set on every bind, a reused view never shows a previous episode's trailer.
                    View.VISIBLE
                } ?: View.GONE
            }
        }
    }
}
