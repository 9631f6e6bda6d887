/*
 * Shows a votable character card and lets the user cast or withdraw a vote for a character of an
 * episode or a movie. The owning entity must be set with bind(entity) before the adapter binds the
 * card. Each adapter bind recomputes the entity's percentages, marks the card activated when the
 * character is voted, shows percentages only if some row is voted, and installs a tracking tag. A
 * click first updates the local state and redraws the list, then sends the request on a background
 * thread and posts a KCharacterVoteEvent on the bus. Episodes are voted through the REST client by
 * numeric ids, movies through the microservices helper by uuids.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import com.google.gson.JsonObject
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.event.KCharacterVoteEvent
import com.lantatia.tvshowtime.model.DataCharacter
import com.lantatia.tvshowtime.model.DataVotableEntity
import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.rest.PostDataVote
import com.lantatia.tvshowtime.tracking.TrackingHelper
import com.lantatia.tvshowtime.util.KMicroServicesUtils
import com.lantatia.tvshowtime.util.setOnClick
import java.text.NumberFormat
import kotlinx.android.synthetic.main.item_character_card.view.*
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EViewGroup
import org.greenrobot.eventbus.EventBus

@EViewGroup(R.layout.item_character_card)
open class KCharacterCardItemView(context: Context) : KBaseItemView<DataCharacter>(
    context
) {
    @EventBusGreenRobot
    lateinit var bus: EventBus

    @Bean
    lateinit var msUtils: KMicroServicesUtils

    /**
     * While this is null, no request is sent, no percentage or tracking tag is set and no event is
     * posted.
     */
    @JvmField
    final var entity: RestEntity? = null
    /**
     * The tag keeps the entity passed in here, not the field, so a later bind(entity) does not
     * change an already installed tag.
     */
    private fun setUpCharacterSelectedEvent(entity: RestEntity) {
        tag = object : TrackingHelper.TrackingData() {
            override val entity: RestEntity get() {
                return entity
            }

            override val action: String? get() {
                return when (entity) {
                    is RestNewEpisode -> "epi-character_selected"
                    is RestMovie -> "mv-character_selected"
                    else -> null
                }
            }

            // Returns a fresh copy on each read, so callers cannot change the shared eventParam.
            override val data: JsonObject get() {
                return eventParam.deepCopy()
            }

        }
    }

    fun bind(entity: RestEntity) {
        this.entity = entity
    }

    @Background
    open fun deleteCharacter(character: DataCharacter) {
        try {
            // Any entity other than an episode or a movie sends nothing.
            when (entity) {
                is RestNewEpisode -> {
                    val episode = entity as RestNewEpisode
                    app.restClient.unvoteActor(app.userId.toInt(), character.id.toInt(), episode.id)
                }
                is RestMovie -> {
                    val movie = entity as RestMovie
                    // Movie votes are keyed by uuids and carry the movie's character_order
                    // alongside the user id.
                    msUtils.deleteVote(movie.uuid, PostDataVote(
                        movie.uuid, character.type,
                        character.uuid, app.userId.toInt(), movie.character_order))
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Background
    open fun setCharacter(character: DataCharacter) {
        try {
            when (entity) {
                is RestNewEpisode -> {
                    val episode = entity as RestNewEpisode
                    app.restClient.voteActor(app.userId.toInt(), character.id.toInt(), episode.id)
                }
                is RestMovie -> {
                    val movie = entity as RestMovie
                    msUtils.postVote(movie.uuid, PostDataVote(
                        movie.uuid, character.type,
                        character.uuid, app.userId.toInt(), movie.character_order))
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bind(
        adapter: KBaseAdapter<DataCharacter, *>,
        position: Int,
        entry: KBaseAdapter.Entry<DataCharacter>?
    ) {
        super.bind(adapter, position, entry)
        if (entry == null)
            return
        val character = entry.data
        if (character == null)
            return
        // Recomputing before the percentage is read makes the shown value match the current vote
        // totals.
        if (entity != null) {
            entity!!.computeVotingPercentages(
                entity!!.total_characters_votes,
                entity!!.characters
            )
        }
        this@KCharacterCardItemView.isActivated = character.is_voted
        GlideApp.with(this@KCharacterCardItemView.context).load(character.getImage()).actor().into(
            characterPoster
        )
        characterName.text = character.name
        // Percentages are only revealed once any character in the list has been voted for
        var votedOne = false
        // Scans every adapter row on each bind. For example, with five rows and only row three
        // voted, every card shows its percentage; with no row voted, every card clears and hides
        // it.
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i)
            if (item != null) {
                val data: DataVotableEntity? = item.data
                if (data != null && data.is_voted) {
                    votedOne = true
                }
            }
        }
        if (entity != null) {
            val formatter = NumberFormat.getPercentInstance()
            // The percent formatter multiplies by 100 and follows the device locale, so 0.25
            // becomes 25% in an English locale.
            characterPercentage.text =
                if (votedOne) formatter.format(character.percentage.toDouble()) else ""
            characterPercentage.visibility = if (votedOne) View.VISIBLE else View.GONE
            setUpCharacterSelectedEvent(entity!!)
        }
        setOnClick {
            it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // A tap on an already voted card withdraws the vote: the adapter is reset and no vote
            // is added back before the percentages are recomputed.
            if (character.is_voted) {
                adapter.reset()
                if (entity != null) {
                    entity!!.computeVotingPercentages(
                        entity!!.total_characters_votes,
                        entity!!.characters
                    )
                }
                // Rebinding every row reruns the voted scan, so the percentages appear or
                // disappear across the whole list at once.
                adapter.notifyDataSetChanged()
                deleteCharacter(character)
            } else {
                adapter.reset()
                // The vote is applied after the reset, so the recomputation that follows includes
                // it.
                character.vote()
                if (entity != null) {
                    entity!!.computeVotingPercentages(
                        entity!!.total_characters_votes,
                        entity!!.characters
                    )
                }
                adapter.notifyDataSetChanged()
                setCharacter(character)
            }
            // The event is posted while the background request may still be running, so
            // subscribers see the local change before any server reply.
            if (entity != null) {
                bus.post(
                    KCharacterVoteEvent(
                        entity!!, character
                    )
                )
            }
        }
    }
}
