/*
 * Holds the three vote lists parsed from JSON. Nulls.SKIP keeps each one an empty list when its
 * JSON value is null, so DataRatings.mergeVotes can search them directly.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import org.parceler.Parcel

@Parcel
class DataRatingsVotes {
    @field:JsonSetter(nulls = Nulls.SKIP) val votes: List<DataVote> = ArrayList()
    @field:JsonSetter(nulls = Nulls.SKIP) val user_votes: List<DataUserVote> = ArrayList()
    @field:JsonSetter(nulls = Nulls.SKIP) val episode_votes: List<DataVote> = ArrayList()
}
