/*
 * Holds an action record: an id defaulting to -1, three optional dates, and optional user and
 * episode references.
 */
package com.lantatia.tvshowtime.model

import java.util.Date

import org.parceler.Parcel

@Parcel
data class RestUserAction(val id: Int = -1) {
    var added_to_favorites_date: Date? = null
    var watched_date: Date? = null
    var last_like_date: Date? = null
    var user: RestNewUser? = null
    var episode: RestNewEpisode? = null
}
