/*
 * Shows one character of an episode as a card with poster, name and vote percentage, and toggles
 * the user's vote for that character on tap. bind(episode) must run before the adapter's bind,
 * because the episode drives the percentage recomputation, the percentage label and the REST
 * requests. While it is null, none of those happen. A tap changes local state and refreshes the
 * whole adapter first. It then sends the vote or unvote request on a background thread, and
 * characterChanged runs on the UI thread only after an OK reply whose body reports isOK.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.TVShowTimeObjects
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.ActorVoteEvent
import com.lantatia.tvshowtime.model.RestActor
import com.lantatia.tvshowtime.model.RestEpisode
import com.lantatia.tvshowtime.model.RestNewCharacter
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.widget.ForegroundImageView
import com.lantatia.tvshowtime.widget.TZTextView
import java.text.NumberFormat
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EViewGroup(R.layout.item_episode_character_card)
open class KEpisodeCharacterCardItemView(context: Context) : KBaseItemView<RestNewCharacter>(context) {
    /**
     * Stores the episode for recomputing percentages and for the request ids; it is kept across
     * later binds of this view.
     */
    fun bind(episode: RestNewEpisode) {
        this.episode = episode
    }

    @EventBusGreenRobot
    lateinit var bus: EventBus
    private var episode: RestNewEpisode? = null
    override fun bind(adapter: KBaseAdapter<RestNewCharacter, *>, position: Int, entry: KBaseAdapter.Entry<RestNewCharacter>?) {
        super.bind(adapter, position, entry)
        entry?.data?.let { data ->
            episode?.let { it.computeVotingPercentages(it.total_characters_votes, it.characters) }
            isActivated = data.is_voted
            GlideApp.with(context)
                    .load(data.poster?.cleanUrl)
                    .medium_actor()
                    .into(findViewById<ForegroundImageView>(R.id.characterPoster))
            val name = findViewById<TZTextView>(R.id.characterName)!!
            name.text = data.name
            // Percentages are only revealed once a character of this list has been voted for
            var hasvoted = false
            // Null entries or data are skipped. Example: with three characters where the second is
            // voted, hasvoted is true on all three rows, so each one shows its percentage instead
            // of "-".
            for (i in 0 until adapter.itemCount)
                adapter.getItem(i)?.data?.let {
                    if (it.is_voted)
                        hasvoted = true
                }
            episode?.let {
                val percentageformat = NumberFormat
                        .getPercentInstance()
                val percentage = findViewById<TZTextView>(R.id.characterPercentage)!!
                // The percent formatter multiplies by 100, so a percentage of 0.25 shows as "25%"
                // in an English locale.
                percentage.text = if (hasvoted) percentageformat.format(data.percentage) else "-"
            }
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    // The unvote path makes no local vote call here; it resets, recomputes and
                    // refreshes, then asks the server to remove the vote.
                    if (data.is_voted) {
                        adapter.reset()
                        episode?.let { it.computeVotingPercentages(it.total_characters_votes, it.characters) }
                        adapter.notifyDataSetChanged()
                        deleteCharacter(data)
                    } else {
                        adapter.reset()
                        // The local vote is applied before percentages are recomputed, so the
                        // refreshed rows already reflect it.
                        data.vote()
                        episode?.let { it.computeVotingPercentages(it.total_characters_votes, it.characters) }
                        adapter.notifyDataSetChanged()
                        // The event is posted before the server answers, so subscribers see the
                        // vote even if the request later fails.
                        bus.post(ActorVoteEvent(RestEpisode(episode), RestActor(data)))
                        setCharacter(data)
                        // The same event name goes to all three trackers; only the legacy call
                        // carries the character id.
                        trackingHelper.sendApptimizeEvent("epi-character_selected")
                        trackingHelper.sendLegacyAPIEvent("epi-character_selected", TVShowTimeObjects.CHARACTER.toString(), "" + data.id, null)
                        trackingHelper.sendBrazeEvent("epi-character_selected", null)
                    }
                }
            })
        }
    }

    /**
     * Runs off the UI thread. Any exception is only printed, and the local state changed by the
     * tap is not rolled back.
     */
    @Background
    fun deleteCharacter(data: RestNewCharacter) {
        try {
            episode?.let {
                val res = app!!.restClient.unvoteActor(app!!.getUserId(), data.id, it.id)
                // Both checks must pass; any other status or body leaves characterChanged
                // uncalled.
                if (res.statusCode == HttpStatus.OK && res.body.isOK)
                    characterChanged(it, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors deleteCharacter but calls voteActor.
     */
    @Background
    fun setCharacter(data: RestNewCharacter) {
        try {
            episode?.let {
                val res = app!!.restClient.voteActor(app!!.getUserId(), data.id, it.id)
                if (res.statusCode == HttpStatus.OK && res.body.isOK)
                    characterChanged(it, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty here; subclasses can override it to react once the server has confirmed the change.
     */
    @UiThread
    open fun characterChanged(episode: RestNewEpisode, character: RestNewCharacter) {}
}
