/*
 * Groups a show, an episode and a source string that defaults to null when omitted.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow

data class KNewEpisodeEvent(
    val show: RestNewTvShow,
    val episode: RestNewEpisode,
    val source: String? = null
)
