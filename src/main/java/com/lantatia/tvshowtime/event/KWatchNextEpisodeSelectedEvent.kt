/*
 * Holds a single read-only position index, compared by value as a data class.
 */
package com.lantatia.tvshowtime.event

data class KWatchNextEpisodeSelectedEvent(
        val position: Int
)
