/*
 * Season model filled by Jackson and Parceler, with derived views over its episode list.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel
import java.io.Serializable

@Parcel
data class RestNewSeason(val id: String? = null,
                         val number: Int = 0) : Serializable {

    /**
     * Nulls.SKIP makes Jackson keep the empty default list when the JSON value is null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var episodes: MutableList<RestNewEpisode> = mutableListOf()
    var episode_count: Int = 0
    var episode_watched_count: Int = 0
    val last_aired_episode: RestNewEpisode?
        get() {
            // Last aired episode in list order, or null when none has aired.
            return episodes.lastOrNull { it.is_aired }
        }
    /**
     * With positiveRatingOnly, aired episodes rated 0 are dropped; e.g. two aired episodes rated 0
     * and 4 give 2, or 1.
     */
    fun getAiredEpisodesCount(positiveRatingOnly: Boolean): Int {
        return episodes.filter {
            if (!positiveRatingOnly) return@filter it.is_aired
            return@filter it.is_aired && it.rating > 0
        }.count()
    }
    val aired_episode_count: Int
        get() {
            return episodes.filter {
                return@filter it.is_aired
            }.count()
        }
    fun is_started(): Boolean {
        return episodes.any { it.is_aired }
    }
    /**
     * True once any episode has aired and no aired non-special episode is unwatched; an empty list
     * gives false.
     */
    val is_fully_watched: Boolean
        get() = is_started() && !episodes.any { !it.is_special && it.is_aired && !it.is_watched }
    // How many times the whole season was watched: the lowest watch count among its non-special episodes
    val watched_count: Int
        get() {
            if (!is_fully_watched) return 0
            // Specials map to Int.MAX_VALUE so they never win the minimum; counts 2, 3 and a
            // special with 0 give 2.
            return episodes.minByOrNull { if (it.is_special) Int.MAX_VALUE else it.watched_count }?.watched_count ?: 0
        }
}
