/*
 * Data class pairing a RestMovie with a source string that may be null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestMovie

data class KMovieUpdatingEvent(val movie: RestMovie, val source: String?)
