/*
 * Captures one episode's scroll state: position, a percent value, offsets, extents, and flags for
 * scroll origin and comments; equality compares all ten fields.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode

data class KEpisodeDetailScrolledEvent(val episode: RestNewEpisode, val position: Int, val percent: Float,
                                       val verticalOffset: Int, val maxScroll: Int, val scrollExtent: Int,
                                       val minScrollOffset: Int, val fromScroll: Boolean,
                                       val inComments: Boolean, val commentsHeaderVisible: Boolean)
