/*
 * Holds user and total DataVoteCount lists, both starting empty; Jackson skips null JSON values,
 * keeping the empty default.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
class DataVotes {
    @JsonSetter(nulls = Nulls.SKIP)
    val user_votes: MutableList<DataVoteCount> = mutableListOf()
    @JsonSetter(nulls = Nulls.SKIP)
    val total_votes: MutableList<DataVoteCount> = mutableListOf()
}
