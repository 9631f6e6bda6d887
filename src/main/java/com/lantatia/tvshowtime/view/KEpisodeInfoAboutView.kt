/*
 * Handles taps on an episode's about section. When the row belongs to a KEpisodeInfoAdapter, it
 * puts tracking data in the view tag. On each click it flips the adapter's expandAbout flag and
 * rebinds the same episode, so the adapter redraws the section in its new state.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.google.gson.JsonObject
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEpisodeInfoAdapter
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_about_view)
open class KEpisodeInfoAboutView(context: Context) : KEntityItemView(context) {
    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { data ->
            (data as? RestNewEpisode)?.let { episode ->
                if (adapter is KEpisodeInfoAdapter) {
                    // The data getter returns a new deep copy of eventParam on every read, so
                    // whoever reads it can change the copy without touching the shared parameters.
                    tag = object : TrackingHelper.TrackingData() {
                        override val action: String get() = "epi-about_episode_btn_selected"

                        override val data: JsonObject get() = eventParam.deepCopy()

                        override val entity: RestNewEpisode get() = episode
                    }
                }
                // Toggles the expanded state of the about section and rebinds the episode
                setOnClick {
                    // Data that is not a RestNewEpisode gets no click handler, and with any other
                    // adapter type the click does nothing.
                    if (adapter is KEpisodeInfoAdapter) {
                        adapter.expandAbout = !adapter.expandAbout
                        adapter.bind(episode)
                    }
                }
            }
        }
    }
}
