/*
 * Wraps a RestMovie with an optional source string that defaults to null when omitted.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestMovie

data class KMovieEvent(val movie: RestMovie, val source: String? = null)
