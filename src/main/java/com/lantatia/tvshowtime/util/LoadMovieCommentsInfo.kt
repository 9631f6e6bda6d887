/*
 * Runs the concurrent comments and screencaps load inside a supervisorScope, so a failed child
 * coroutine does not cancel the caller's scope.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestMovie

import kotlinx.coroutines.supervisorScope

suspend fun loadMovieCommentsInfo(
    success: ((RestMovie, String?) -> Unit),
    movie: RestMovie, failure: ((String?, Exception) -> Unit)?,
    utils: KMicroServicesUtils,
    sort: String
) = supervisorScope {
    // Returns only after both loads finish or fail.
    loadMovieCommentsScope(
        success,
        movie,
        failure,
        utils,
        sort
    )
}
