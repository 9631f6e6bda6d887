/*
 * Holds an entity's counts, ratings, watched flag, uuid and type for Jackson, with the two strings
 * left null until set.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonProperty
import org.parceler.Parcel

@Parcel
class DataExtended {
    var comment_count: Int = 0
    var unread_comment_count: Int = 0
    var entity_uuid: String? = null
    var entity_type: String? = null
    var watched_count: Int = 0
    var rating: Float = 0f
    var mc_rating: Float = 0f
    var follower_count: Long = 0
    var rt_rating: Float = 0f
    var rating_count: Int = 0

    /**
     * The explicit JsonProperty on getter and setter fixes the JSON key as is_watched whatever
     * accessor names Kotlin gives this is-prefixed property.
     */
    @get:JsonProperty("is_watched") @set:JsonProperty("is_watched")
    var is_watched: Boolean = false
}
