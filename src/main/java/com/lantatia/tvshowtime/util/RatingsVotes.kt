package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestMovie

/**
 * Fetches a user's rating votes for a movie by uuid, in the given ratings style.
 */
suspend fun KMicroServicesUtils.ratingsVotes(movie: RestMovie, userId: Int, ratingsStyle: String) =
    getRatingsVotes(movie.uuid, userId, ratingsStyle)
