/*
 * Event holding an optional episode that defaults to null when constructed without arguments.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode

data class KWhereDidYouWatchFetchedEvent(val episode: RestNewEpisode? = null)
