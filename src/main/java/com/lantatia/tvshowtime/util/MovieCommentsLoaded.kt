/*
 * Wraps a callback as a Function2, and invoke passes the movie and nullable string straight
 * through.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestMovie

class MovieCommentsLoaded(private val success: (RestMovie, String?) -> Unit) : Function2<RestMovie, String?, Unit> {
    override fun invoke(p1: RestMovie, p2: String?) {
        success(p1, p2)
    }

}
