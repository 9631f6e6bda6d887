/*
 * Renders one episode card in the shows list on top of the base episode binding. bind runs the
 * base binding first. Then, only for episodes that have a show, it sets the remaining-episodes
 * counter and chooses between a tappable watched checkmark and the watchers and info views. It
 * also wires the checkmark to send tracking events and toggle the watched state. initWatchState
 * dims the card for seen episodes and refreshes the checkmark icon through the same helper that
 * bind uses.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.cardview.widget.CardView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lantatia.tvshowtime.ApptimizeVariables
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import com.lantatia.tvshowtime.adapter.KShowsAdapter
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestImageFanart
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.model.RestShow
import com.lantatia.tvshowtime.util.glide.GlideThumbnailOptions

import kotlinx.android.synthetic.main.item_shows_episode.view.*

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_shows_episode)
open class KShowsEpisodeItemView(context: Context) : KShowsEpisodeListItemView(context) {
    /**
     * Picks the checkmark icon from the watched flag and count: a watched episode with
     * watched_count 2 gets ic_green_selected, one watched once gets ic_green_check, and any
     * unwatched episode gets ic_light_gray_check whatever its count.
     */
    private fun updateWatchedStatus(newEpisode: RestNewEpisode) {
        val resourceId = if (newEpisode.is_watched) {
            if (newEpisode.watched_count > 1) {
                R.drawable.ic_green_selected
            } else {
                R.drawable.ic_green_check
            }
        } else {
            R.drawable.ic_light_gray_check
        }
        episodeWatchedImage.setImageResource(resourceId)
    }

    /**
     * If the episode's show is null, only the base binding runs and these views keep whatever
     * state they had before.
     */
    override fun bind(adapter: KFlexibleAdapter<RestEpisode>, position: Int, item: KFlexibleAdapter.KFlexibleExpandableItem<RestEpisode>, payloads: List<Any>?) {
        super.bind(adapter, position, item, payloads)
        item.let { currentEntry ->
            currentEntry.data?.let { episode ->
                episode.show?.let { show ->
                    initProgress(episode)
                    val newEpisode = RestNewEpisode(episode)
                    // The checkmark shows only when the remote flag is on and the episode has
                    // aired; otherwise the watchers and info views take its place, so exactly one
                    // of the two groups is visible.
                    val shouldHide = ApptimizeVariables.myshw_checkmarks_activated.value() && newEpisode.is_aired
                    episodeWatchedImage.visibility = if (shouldHide) View.VISIBLE else View.GONE
                    episodeWatchers.visibility = if (shouldHide) View.GONE else View.VISIBLE
                    infoWrapper.visibility = if (shouldHide) View.GONE else View.VISIBLE
                    updateWatchedStatus(newEpisode)
                    episodeWatchedImage.setOnClickListener {
                        trackingHelper.sendApptimizeEvent("my_shw-episode_watched")
                        trackingHelper.sendLegacyAPIEvent("my_shw-episode_watched", TVShowTimeObjects.EPISODE.toString(), episode.id.toString())
                        trackingHelper.sendApptimizeEvent("my_shw-episode_swiped")
                        trackingHelper.sendLegacyAPIEvent("my_shw-episode_swiped", TVShowTimeObjects.EPISODE.toString(), episode.id.toString())
                        // Passes the inverse of is_watched as read at bind time, so a tap on a
                        // watched episode unmarks it and a tap on an unwatched one marks it.
                        watchUtil.markEpisode(context, baseActivity, RestNewTvShow(show), newEpisode, !newEpisode.is_watched, this, "my-shows", null)
                    }
                    // Consume clicks on the episode frame
                    episodeLayoutFrame.setOnClickListener {  }
                }
            }
        }
    }

    override fun initShowFanart(show: RestShow) {
        // Loads the very big fanart into showFanart, showing a thumbnail request built by
        // GlideThumbnailOptions while it loads.
        GlideApp.with(context).load(show.getFanart(RestImageFanart.SIZE.VERY_BIG)).thumbnail(GlideThumbnailOptions.fanart(this)).into(showFanart)
    }

    private fun initProgress(episode: RestEpisode) {
        episode.show?.let { show ->
            val remaining = show.getRemainingEpisodes() - 1
            episodeProgress.text = "+${remaining}"
            // The counter appears only on the watch list, for unseen episodes with at least one
            // more to go.
            episodeProgress.visibility = if (remaining > 0 && !episode.isSeen && type == KShowsAdapter.TYPE.WATCH_LIST) View.VISIBLE else View.GONE
        }
    }

    override fun initWatchState(episode: RestEpisode) {
        super.initWatchState(episode)
        updateWatchedStatus(RestNewEpisode(episode))
        // Seen episodes drop every listed view to 34% opacity, and unseen ones are reset to full
        // opacity, so a reused view does not keep a dimmed state.
        val alpha = if (episode.isSeen) 0.34f else 1f
        showFanart.alpha = alpha
        showNameWrapper.alpha = alpha
        infoWrapper.alpha = alpha
        episodeNumber.alpha = alpha
        episodeProgress.alpha = alpha
        badgesWrapper.alpha = alpha
        episodeName.alpha = alpha
        episodeWatchers.alpha = alpha
        showProgress.alpha = alpha
        bundleDrawer.alpha = alpha
        episodeWatchedImage.alpha = alpha
    }
}
