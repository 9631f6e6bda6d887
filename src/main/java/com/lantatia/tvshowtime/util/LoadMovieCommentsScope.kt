/*
 * Loads a movie's screencap info and comments concurrently and copies the results onto the movie.
 * It then reports the movie to success, or passes any exception to failure.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.DataScreencaps
import com.lantatia.tvshowtime.model.RestMovie

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadMovieCommentsScope(
    success: ((RestMovie, String?) -> Unit),
    movie: RestMovie,
    failure: ((String?, Exception) -> Unit)?,
    utils: KMicroServicesUtils,
    sort: String
) {
    try {
        // Screencaps info and comments are fetched concurrently
        val screencapsInfo = async {
            ScreencapsLoader(utils, movie)(this)
        }
        val comments = async {
            CommentsLoader(utils, movie, sort)(this)
        }

        // Screencaps are awaited first, but both loads are already running.
        val screencaps: DataScreencaps? = screencapsInfo.await()
        if (screencaps != null) {
            // A null result leaves has_screencaps unchanged, and a count of 0 sets it to false.
            movie.has_screencaps = (screencaps.image_count > 0)
        }
        val pair = comments.await()
        // A null list keeps the movie's existing comments.
        pair.first?.let {
            movie.comments = ArrayList(it)
        }
        success.invoke(movie, pair.second)
    } catch (e: Exception) {
        e.printStackTrace()
        failure?.invoke(null, e)
    }
}
