/*
 * Data record of a vote's ids, keys, scores, creation time and two nested source objects; every
 * property has a default, so a no-argument instance can be built and filled later, as its parcel
 * wrapper does.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataUserVote(val episode_id: Int = -1,
                   val uuid: String = "",
                   var vote_key: String? = null,
                   val user_id: Int = -1,
                   val set: String? = null,
                   val emotion_id: Int = 0,
                   val rating_id: Int = 0,
                   val created: Int = 0,
                   val order: String? = null,
                   val network_id: String = "",
                   val network_platform: DataTrackWDYWSourceNetwork? = null,
                   val watched_on: DataTrackHDYWSource? = null) {

}
