/*
 * Holds one option's tally and the user's vote; vote and unvote change vote_count only when
 * is_voted actually flips, and never below 0.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel
import java.io.Serializable

@Parcel
data class RestNewPollChoice(val id: Int = -1) : Serializable {

    var is_voted = false
    var percentage = 0.0
    var text: String? = null
    var vote_count = 0

    fun unvote() {
        if(is_voted) {
            vote_count = Math.max(0, vote_count - 1)
        }
        is_voted = false
    }

    fun vote() {
        if(!is_voted) {
            vote_count = Math.max(0, vote_count + 1)
        }
        is_voted = true
    }
}
