/*
 * Holds a named set of ratings that is filled from JSON and passed between Android components
 * through Parceler. deepCopy clones the set and copies each rating. mergeVotes copies vote data
 * from a DataRatingsVotes onto the ratings, and isVoted is then read from the flags it sets.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable
import org.parceler.Parcel

@Parcel
data class DataRatings(val name: String? = null) : Serializable {
    var created: Int = 0
    var order: String? = null
    var style: String? = null
    /**
     * Nulls.SKIP keeps the empty default list when the JSON value is null, so a parsed object
     * always has a list here.
     */
    @field:JsonSetter(nulls = Nulls.SKIP) var ratings: ArrayList<DataRating> = ArrayList()

    fun deepCopy(name: String? = this.name,
                 style: String? = this.style,
                 ratings: List<DataRating> = this.ratings.toList()): DataRatings = DataRatings(name).also {
        it.created = this.created
        it.order = this.order
        it.style = style
        // Each rating goes through copy(), so changing a rating in the clone leaves the source's
        // ratings list untouched.
        it.ratings = ArrayList(ratings.map { it.copy() })
    }


    fun isVoted(): Boolean = this.ratings.any { it.is_voted }

    // Marks each rating as voted by the user and takes its vote count from the episode votes
    fun mergeVotes(ratingsVotes: DataRatingsVotes) {
        for (rating in ratings) {
            rating.is_voted = ratingsVotes.user_votes.find { it.rating_id == rating.id } != null
            // A rating with no matching episode vote gets 0, not the value it had before.
            rating.vote_count = ratingsVotes.episode_votes.find { it.rating_id == rating.id }?.vote_count ?: 0
        }
    }
}
