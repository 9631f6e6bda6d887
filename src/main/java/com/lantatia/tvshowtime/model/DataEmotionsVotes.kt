/*
 * Holds three vote lists that Jackson fills from JSON; a JSON null is skipped, so the empty
 * default list stays in place.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
class DataEmotionsVotes {
    @JsonSetter(nulls = Nulls.SKIP)
    val votes: List<DataVote> = ArrayList()

    @JsonSetter(nulls = Nulls.SKIP)
    val user_votes: List<DataUserVote> = ArrayList()

    @JsonSetter(nulls = Nulls.SKIP)
    val episode_votes: List<DataVote> = ArrayList()
}
