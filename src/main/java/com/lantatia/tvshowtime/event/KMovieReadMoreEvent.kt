/*
 * Wraps a single RestMovie in a data class with value-based equality.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestMovie

data class KMovieReadMoreEvent(val movie: RestMovie)
