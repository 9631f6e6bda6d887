/*
 * Adds a voted flag and a vote counter to a RestEntity. vote and unvote change the count only when
 * the flag flips, and never below zero.
 */
package com.lantatia.tvshowtime.model

abstract class DataVotableEntity(uuid: String, type: String) : RestEntity(uuid, type) {

    var is_voted: Boolean = false

    var vote_count: Int = 0

    var percentage: Double = 0.toDouble()

    fun unvote() {
        if (is_voted) {
            // From vote_count 0 with is_voted true, unvote keeps the count at 0.
            vote_count = Math.max(0, vote_count - 1)
        }
        is_voted = false
    }

    fun vote() {
        if (!is_voted) {
            vote_count = Math.max(0, vote_count + 1)
        }
        is_voted = true
    }
}
