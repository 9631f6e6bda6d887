/*
 * Holds three vote lists read from JSON. Jackson skips JSON nulls for them, so each list keeps its
 * empty default instead of becoming null.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
class DataWhereDidYouWatchVotes {
    @JsonSetter(nulls = Nulls.SKIP)
    val user_votes: MutableList<DataUserVote> = mutableListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    val episode_votes: MutableList<DataVote> = mutableListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    val movie_votes: MutableList<DataVote> = mutableListOf()
}
