/*
 * Pairs a rated entity with its rating; data class equality compares both values.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.DataRating
import com.lantatia.tvshowtime.model.RestEntity

data class KRatingVoteEvent(val entity: RestEntity, val rating: DataRating)
