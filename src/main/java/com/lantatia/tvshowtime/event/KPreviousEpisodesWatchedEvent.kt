/*
 * Pairs a show with an episode; both fields are required and cannot be null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode
import com.lantatia.tvshowtime.model.RestNewTvShow

data class KPreviousEpisodesWatchedEvent(val show: RestNewTvShow, val episode: RestNewEpisode)
