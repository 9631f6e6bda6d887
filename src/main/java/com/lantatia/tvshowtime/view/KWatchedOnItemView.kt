package com.lantatia.tvshowtime.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import org.androidannotations.annotations.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.ApptimizeVariables
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.helper.KWhereToWatchHelper
import com.lantatia.tvshowtime.model.DataWhereToWatchSource
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.TZTextView

import java.text.NumberFormat

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_watched_on_view)
open class KWatchedOnItemView(context: Context) : KBaseItemView<DataWhereToWatchSource>(context) {

    @EventBusGreenRobot lateinit var bus: EventBus

    /**
     * Set only by bind(episode); the adapter bind, the click handler and both background calls
     * read it, and while it is null no percentage is written and no server call is made.
     */
    internal var episode: RestNewEpisode? = null

    @Bean lateinit var whereToWatchHelper: KWhereToWatchHelper

    /**
     * Must run before the adapter bind for this row to show a percentage and to send votes.
     */
    open fun bind(episode: RestNewEpisode) {
        this.episode = episode
    }

    override fun bind(adapter: KBaseAdapter<DataWhereToWatchSource, *>, position: Int, entry: KBaseAdapter.Entry<DataWhereToWatchSource>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            it.data?.let { data ->
                val bg = if ("gradient" == ApptimizeVariables.episode_votes_bg_style.value()) R.drawable.gradient_vote_background else R.drawable.vote_background
                // Recomputed from the episode's own totals and source list before any percentage
                // is read below, so a freshly bound row shows current figures.
                episode?.computeLegacyVotingPercentages(episode!!.total_where_to_watch_votes, episode!!.where_to_watch)
                // Mirrors the source's vote state onto the view's activated state.
                isActivated = data.is_voted
                findViewById<ConstraintLayout>(R.id.watchedOnSourceLayout).setBackgroundResource(bg)

                // Chooses the label in order: a logo image if a URL exists, else logo_name text,
                // else display_name text.
                if(data.logo_url.length > 0){
                    findViewById<ImageView>(R.id.whereToWatchSourceImage).visibility = View.VISIBLE
                    findViewById<TZTextView>(R.id.whereToWatchSourceLogoName).visibility = View.GONE
                    GlideApp.with(context)
                            .load(data.logo_url)
                            .into(findViewById<ImageView>(R.id.whereToWatchSourceImage))
                }else{
                    if(data.logo_name.length > 0){
                        findViewById<ImageView>(R.id.whereToWatchSourceImage).visibility = View.GONE
                        findViewById<TZTextView>(R.id.whereToWatchSourceLogoName).visibility = View.VISIBLE
                        // Names longer than three characters shrink to their first character, e.g.
                        // "abcd" shows "a"; a name of exactly three, e.g. "abc", stays whole.
                        findViewById<TZTextView>(R.id.whereToWatchSourceLogoName).text = (if(data.logo_name.length > 3) data.logo_name.subSequence(0,1) else data.logo_name)
                    }
                    else{
                        findViewById<ImageView>(R.id.whereToWatchSourceImage).visibility = View.GONE
                        findViewById<TZTextView>(R.id.whereToWatchSourceLogoName).visibility = View.VISIBLE
                        findViewById<TZTextView>(R.id.whereToWatchSourceLogoName).text = (if(data.display_name.length > 3) data.display_name.subSequence(0,1) else data.display_name)
                    }
                }
                if(data.logo_color.length > 0){
                    // Tints the wrapper's background drawable with the source colour; with an
                    // empty colour string the drawable is left untouched.
                    findViewById<RelativeLayout>(R.id.watchedOnSourceWrapper).background.setColorFilter(Color.parseColor(data.logo_color), PorterDuff.Mode.SRC_ATOP)
                }

                findViewById<TZTextView>(R.id.watchedOnSourceName).text = data.display_name

                // Percentages are only shown once any source has been voted for
                var hasActiveVotes = false
                // Scans every adapter row, so hasActiveVotes is true if any one source is voted,
                // not only this one; each bind costs one pass over the list.
                for(i  in 0 until adapter.itemCount){
                    adapter.getItem(i)?.data?.let {
                        if(it.is_voted){
                            hasActiveVotes = true
                        }
                    }
                }

                if(episode != null){
                    val pcFormat = NumberFormat.getPercentInstance()
                    findViewById<TZTextView>(R.id.watchedOnSourcePercentage).text = if(hasActiveVotes) pcFormat.format(data.percentage) else "-"
                }
                // The local model and list are updated first and the network call is started last,
                // so the UI responds without waiting for the server.
                setOnClickListener { view ->
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    if (data.is_voted) {
                        // Unlike the other branch, no vote() follows reset() here, so tapping an
                        // already voted source withdraws the choice before unsetWatchedOnSource
                        // runs.
                        adapter.reset()
                        episode?.computeLegacyVotingPercentages(episode!!.total_where_to_watch_votes, episode!!.where_to_watch)
                        adapter.notifyDataSetChanged()
                        unsetWatchedOnSource(data)
                    } else {
                        adapter.reset()
                        // Called after reset() so this source's vote is applied after the reset.
                        data.vote()
                        episode?.computeLegacyVotingPercentages(episode!!.total_where_to_watch_votes, episode!!.where_to_watch)
                        adapter.notifyDataSetChanged()
                        setWatchedOnSource(data)
                        // The same event name goes to three tracking channels; only this branch
                        // tracks, so withdrawing a vote sends none.
                        trackingHelper.sendApptimizeEvent("epi-device_selected")
                        trackingHelper.sendLegacyAPIEvent("epi-device_selected", TVShowTimeObjects.DEVICE.toString(), data.display_name, null)
                        trackingHelper.sendBrazeEvent("epi-device_selected", null)
                    }
                }
            }

        }
    }

    /**
     * Runs off the main thread; a missing show id falls back to 0 and a missing season to 1 in the
     * request.
     */
    @Background
    open fun unsetWatchedOnSource(source: DataWhereToWatchSource) {
        try {
            episode?.let {
                if (whereToWatchHelper.unsetWatchedOnSource(it.show?.id ?: 0, it.id, it.season?.number ?: 1, source)) {
                    // Only a true result from the helper triggers sourceChanged.
                    sourceChanged(it, source)
                }
            }
        } catch (e: Exception) {
            // Failures are printed and swallowed, so the locally updated vote state stays as shown
            // even if the server call failed.
            e.printStackTrace()
        }
    }

    @Background
    open fun setWatchedOnSource(source: DataWhereToWatchSource) {
        try {
            episode?.let {
                // Uses the same id fallbacks as unsetWatchedOnSource: show id 0 and season 1 when
                // missing.
                if (whereToWatchHelper.setWatchedOnSource(it.show?.id ?: 0, it.id, it.season?.number ?: 1, source)) {
                    sourceChanged(it, source)
                    // The submission event and the user attribute are sent only after the helper
                    // reports success, unlike the click-time events.
                    trackingHelper.sendBrazeEvent("episode_watch_source_submitted")
                    app.addBrazeUserAttribute("last_watched_device", source.display_name)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty hook that subclasses may override; its UiThread annotation runs it on the main thread
     * even though both callers run in the background.
     */
    @UiThread
    open fun sourceChanged(episode: RestNewEpisode, source: DataWhereToWatchSource) {
    }

}
