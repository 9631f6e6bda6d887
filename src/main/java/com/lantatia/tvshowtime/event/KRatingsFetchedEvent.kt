/*
 * Carries fetched ratings plus an optional episode, which defaults to null when omitted.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.DataRatings
import com.lantatia.tvshowtime.model.RestNewEpisode

data class KRatingsFetchedEvent(val ratings: DataRatings, val episode: RestNewEpisode? = null)
