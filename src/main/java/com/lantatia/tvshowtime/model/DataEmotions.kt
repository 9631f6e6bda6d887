/*
 * Holds a named group of emotions for Jackson and Parceler, with a deep copy and a step that
 * overlays vote results onto the emotions.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable
import org.parceler.Parcel

@Parcel
data class DataEmotions(val name: String? = null) : Serializable {
    var created = 0
    var order: String? = null

    /**
     * A JSON null for emotions is skipped, which leaves the empty list in place.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var emotions: ArrayList<DataEmotion> = arrayListOf()

    val isVoted: Boolean
        get() = emotions.find { it.is_voted } != null


    fun deepCopy(
            name: String? = this.name,
            created: Int = this.created,
            order: String? = this.order,
            emotions: List<DataEmotion> = this.emotions.toList()
    ): DataEmotions {
        val newInstance = DataEmotions(name)
        newInstance.apply {
            this.created = created
            this.order = order
            this.emotions = emotions.mapTo(ArrayList()) { it.copy() }
        }
        return newInstance
    }

    fun mergeVotes(emotionsVotes: DataEmotionsVotes) {
        // is_voted becomes whether any user vote names the emotion's id. vote_count comes from the
        // first episode vote with that id, or 0 if there is none; for example, id 3 with an
        // episode vote of 12 gets 12.
        emotions.forEach { emotion ->
            emotion.is_voted = emotionsVotes.user_votes.find { it.emotion_id == emotion.id } != null
            emotion.vote_count = emotionsVotes.episode_votes.find { it.emotion_id == emotion.id }?.vote_count ?: 0
        }
    }
}
