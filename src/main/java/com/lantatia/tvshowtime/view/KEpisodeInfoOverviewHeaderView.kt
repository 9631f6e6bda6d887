/*
 * Binds an episode overview header: release date, watched date and score, each hidden when it has
 * no value. For watched episodes it also adds a tap that toggles the adapter's about section.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.adapter.KEpisodeInfoAdapter
import com.lantatia.tvshowtime.helper.TZUtils
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.util.rateFormat
import com.lantatia.tvshowtime.util.setOnClick
import java.text.DateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.episode_info_overview_header_view.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_overview_header_view) open class KEpisodeInfoOverviewHeaderView(context: Context) : KEntityItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestEntity, *>, position: Int, entry: KBaseAdapter.Entry<RestEntity>?) {
        super.bind(adapter, position, entry)
        val episode = entry?.data as? RestNewEpisode ?: return

        // The let block sets the text and yields VISIBLE; a null airDate falls through to GONE.
        releaseDate.visibility = episode.airDate?.let {
            releaseDate.text = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(it)
            View.VISIBLE
        } ?: View.GONE
        // A watched date is shown only while is_watched is true. It is converted from UTC to local
        // time before being formatted in the device locale's medium style.
        seenDate.visibility = episode.watched_date?.let { watchedDate ->
            if (episode.is_watched) {
                val sdf = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                seenDate.text = sdf.format(TZUtils.fromUTCtoLocalTime(watchedDate))
                View.VISIBLE
            } else View.GONE
        } ?: View.GONE
        // A rating of 0 counts as unrated. Others are halved before formatting, so 7 becomes 3.5.
        episodeScore.visibility = if (episode.rating != 0f) {
            episodeScore.text = episode.rating.div(2).rateFormat()
            View.VISIBLE
        } else {
            View.GONE
        }

        // Only watched episodes can toggle the section. Clearing the listener otherwise removes
        // one left by an earlier bind of this view.
        if (episode.is_watched) {
            episodeOverviewHeader.setOnClick {
                // With any other adapter type, the tap does nothing.
                if (adapter is KEpisodeInfoAdapter) {
                    adapter.expandAbout = !adapter.expandAbout
                    // Rebinding with the same episode applies the flipped expandAbout flag.
                    adapter.bind(episode)
                }
            }
        } else {
            episodeOverviewHeader.setOnClickListener(null)
        }
    }

}
