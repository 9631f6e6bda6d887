/*
 * Tracks a vote flag, vote count and percentage, and keeps the count in step with the flag.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

abstract class RestVotable : Serializable {
    var is_voted: Boolean = false;
    var vote_count: Int = 0;
    var percentage: Double = 0.0;

    fun unvote() {
        if (is_voted)
            // The count changes only when the flag actually flips, so calling twice in a row
            // changes it once.
            vote_count = Math.max(0, vote_count - 1)
        is_voted = false
    }

    fun vote() {
        if (!is_voted)
            vote_count = Math.max(0, vote_count + 1)
        is_voted = true
    }

}
