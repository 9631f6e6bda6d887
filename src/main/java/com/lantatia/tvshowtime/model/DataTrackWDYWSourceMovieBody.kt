/*
 * A body pairing a required movie uuid with a required network platform.
 */
package com.lantatia.tvshowtime.model

data class DataTrackWDYWSourceMovieBody(
        val movie_uuid: String,
        val network_platform : DataTrackWDYWSourceNetwork
)
