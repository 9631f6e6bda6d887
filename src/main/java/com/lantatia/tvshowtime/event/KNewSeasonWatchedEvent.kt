/*
 * Bundles a show and a season with required watched and is_rewatch flags; no field has a default.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewSeason
import com.lantatia.tvshowtime.model.RestNewTvShow

data class KNewSeasonWatchedEvent(
    val show: RestNewTvShow,
    val season: RestNewSeason,
    val watched: Boolean,
    val is_rewatch: Boolean
)
