/*
 * Stores the user's time spent, then adds shows, marks watched movies and follows to-watch movies
 * as three concurrent coroutines in the caller's scope. It waits for all three to finish.
 */
package com.lantatia.tvshowtime.activity

import com.lantatia.tvshowtime.model.RestMovie
import com.lantatia.tvshowtime.model.RestShow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.markData(
    activity: KGetStartedActivity,
    shows: Collection<RestShow>,
    watchedMovies: Collection<RestMovie>,
    toWatchMovies: Collection<RestMovie>
) {
    // An exception thrown here or rethrown by an await is printed and not passed on.
    try {
        // When there is no user or no stats, the safe calls skip the time update and the marking
        // still runs.
        activity.app.user?.stats?.setTimeSpent(activity.timeShows)
        val showsDeferred = async {
            val showsMarked = activity.addShows(shows)
            showsMarked
        }
        val watchedMoviesDeferred = async {
            val watchedMoviesMarked = activity.markWatchedMovies(watchedMovies)
            watchedMoviesMarked
        }
        val followedMoviesDeferred = async {
            activity.followMovies(toWatchMovies)
        }
        // The results are awaited one after another and then discarded.
        showsDeferred.await()
        watchedMoviesDeferred.await()
        followedMoviesDeferred.await()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
