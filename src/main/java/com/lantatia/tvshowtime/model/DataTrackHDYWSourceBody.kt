package com.lantatia.tvshowtime.model

// body with the source a movie was watched on
data class DataTrackHDYWSourceBody(
        val movie_uuid : String,
        val watched_on : DataTrackHDYWSource
)
