/*
 * Holds an optional RestNewEpisode, which is null when the event is built without arguments.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode

data class KWatchSourcesFetchedEvent(
        val episode: RestNewEpisode? = null
)
