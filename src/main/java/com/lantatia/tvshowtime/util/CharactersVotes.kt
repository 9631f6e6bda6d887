/*
 * Fetches a user's character votes for a movie, keyed by its uuid.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestMovie

suspend fun KMicroServicesUtils.charactersVotes(movie: RestMovie, userId: Int) =
    getVotes(movie.uuid, userId)
