/*
 * Binds one watched-on source of an episode: an icon chosen by vote state, the source name and its
 * vote percentage, with clicks that toggle the vote. The episode is set first through
 * bind(episode). The adapter bind then recomputes the episode's percentages and scans every
 * adapter item to learn whether any source is voted. A click changes the local vote and redraws
 * the list at once. It then sends the set or unset request on a background thread, and a
 * successful reply is passed to sourceChanged on the UI thread.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.HapticFeedbackConstants
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.setOnClick
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus
import java.text.NumberFormat

@EViewGroup(R.layout.item_watched_on_legacy_view)
open class KWatchedOnLegacyItemView(context: Context) : KBaseItemView<RestNewWatchedOnSource>(context) {
    @EventBusGreenRobot
    lateinit var bus: EventBus

    /**
     * While this is null, the percentage text, the tracking tag and both requests are skipped, and
     * the percentages are not recomputed.
     */
    var episode: RestNewEpisode? = null

    fun bind(episode: RestNewEpisode) {
        this.episode = episode
    }

    /**
     * The percentages are recomputed from the episode's own vote total and source list.
     */
    private fun computeVotingPercentages() {
        episode?.computeLegacyVotingPercentages(episode!!.total_watched_on_sources_votes, episode!!.watched_on_sources)
    }

    /**
     * This is true if any adapter item is voted. Items with null data count as not voted, so an
     * empty adapter gives false.
     */
    private fun hasVoted(adapter: KBaseAdapter<RestNewWatchedOnSource, *>): Boolean {
        return (0..adapter.itemCount - 1).any { adapter.getItem(it)?.data?.is_voted == true }
    }

    @Background
    fun setWatchedOnSource(source: RestNewWatchedOnSource) {
        try {
            if (episode == null) return
            // An episode with no show sends 0 as the show id.
            val entity = app.restClient.setWatchedOnSource(episode!!.show?.id ?: 0, episode!!.id, source.id)
            // sourceChanged runs only for an HTTP 200 whose body reports OK, and the last-device
            // attribute is recorded only after a successful set.
            if (entity.statusCode == HttpStatus.OK && entity.body.isOK()) {
                sourceChanged(episode!!, source)
                app.addBrazeUserAttribute("last_watched_device", source.id.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    fun unsetWatchedOnSource(source: RestNewWatchedOnSource) {
        try {
            if (episode == null) return
            val entity = app.restClient.unsetWatchedOnSource(episode!!.show?.id ?: 0, episode!!.id, source.id)
            if (entity.statusCode == HttpStatus.OK && entity.body.isOK()) sourceChanged(episode!!, source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both background requests post to this method on the UI thread after a successful reply.
     */
    @UiThread
    fun sourceChanged(episode: RestNewEpisode, source: RestNewWatchedOnSource) {

    }

    private fun setImage(source: RestNewWatchedOnSource, hasVoted: Boolean) {
        // selected icon for the voted source, or for every source while none is voted yet
        val sourceVoted = !source.is_voted && hasVoted
        // For example, when another source is voted, an unvoted source gets sourceVoted true and
        // so shows its unselected image.
        val showSelected = if (sourceVoted == false) true else false
        GlideApp.with(context)
                .load(if (showSelected) source.selected_image?.url else source.unselected_image?.url)
                .into(findViewById<BaseImageView_>(R.id.watchedOnSourceImage))
        // force cache on the other icon to show it instantly
        GlideApp.with(context)
                .load(if (showSelected) source.unselected_image?.url else source.selected_image?.url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload()
    }

    private fun setUpDeviceSelected(source: RestNewWatchedOnSource) {
        // The getters are read when the tag is used, so the tracking event carries the episode
        // held at that moment plus a copy of eventParam with the source added.
        setTag(object : TrackingHelper.TrackingData() {
            override val action: String get() {
                return "epi-device_selected"
            }

            override val data: JsonObject get() {
                val data = eventParam.deepCopy()
                data.addProperty("device_selected", source.toString())
                return data
            }

            override val entity: RestNewEpisode? get() {
                return episode
            }
        })
    }

    override fun bind(adapter: KBaseAdapter<RestNewWatchedOnSource, *>, position: Int, entry: KBaseAdapter.Entry<RestNewWatchedOnSource>?) {
        super.bind(adapter, position, entry)
        if (entry == null) return
        val data = entry.data ?: return

        // This runs on every bind so that the percentage shown below matches the current votes.
        computeVotingPercentages()
        isActivated = data.is_voted
        // This scans every adapter item, so each bind costs time in proportion to the list size.
        val hasVoted = hasVoted(adapter)
        setImage(data, hasVoted)
        findViewById<BaseTextView_>(R.id.watchedOnSourceName).text = data.name
        if (episode != null) {
            val percentFormat = NumberFormat.getPercentInstance()
            // percentages are shown only once a source has been voted
            findViewById<BaseTextView_>(R.id.watchedOnSourcePercentage).text = if (hasVoted) percentFormat.format(data.percentage) else "-"
            setUpDeviceSelected(data)
        }
        // Both branches reset the adapter, recompute the percentages and redraw the list before
        // the request is sent. The request's reply never rolls back the local change.
        setOnClick {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            if (data.is_voted) {
                adapter.reset()
                episode?.computeLegacyVotingPercentages(episode!!.total_watched_on_sources_votes, episode!!.watched_on_sources)
                adapter.notifyDataSetChanged()
                unsetWatchedOnSource(data)
            } else {
                adapter.reset()
                // Only the unvoted branch calls vote() on the clicked source before the
                // percentages are recomputed.
                data.vote()
                episode?.computeLegacyVotingPercentages(episode!!.total_watched_on_sources_votes, episode!!.watched_on_sources)
                adapter.notifyDataSetChanged()
                setWatchedOnSource(data)
            }
        }
    }
}
