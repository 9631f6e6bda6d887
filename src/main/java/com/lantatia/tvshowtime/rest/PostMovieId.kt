/*
 * Creates a multi-value map holding one entry: the given id under movie_id.
 */
package com.lantatia.tvshowtime.rest

import org.springframework.util.LinkedMultiValueMap

open class PostMovieId (movie_id: String) : LinkedMultiValueMap<String, String>() {
    init {
        add("movie_id", movie_id)
    }
}
