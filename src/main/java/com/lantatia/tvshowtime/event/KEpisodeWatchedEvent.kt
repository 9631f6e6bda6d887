/*
 * Wraps a single read-only episode; two instances are equal when their episodes are equal.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode

data class KEpisodeWatchedEvent(val episode: RestNewEpisode)
