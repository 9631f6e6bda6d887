/*
 * Fetches a user's emotion votes for a movie, keyed by its uuid.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestMovie

suspend fun KMicroServicesUtils.emotionsVotes(movie: RestMovie, userId: Int) =
    getEmotionsVotes(movie.uuid, userId)
