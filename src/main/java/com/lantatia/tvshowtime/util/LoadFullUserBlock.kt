/*
 * Loads a user's detail profile and merges in their watched movies, custom lists and movie stats,
 * then reports through the success or failure callback. The three extra fetches start as async
 * tasks in the caller's scope, then cache headers are set and the user is requested. The tasks are
 * awaited only after that request returns OK. A NOT_FOUND status passes the userId to failure, any
 * other status passes null, and a caught exception passes null along with the exception.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.constant.KFilter
import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.model.RestDuration
import com.lantatia.tvshowtime.model.RestEntitiesCustomList
import com.lantatia.tvshowtime.model.RestNewUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.springframework.http.HttpStatus

class LoadFullUserBlock(
    private val utils: KMicroServicesUtils,
    private val userId: Int,
    private val force: Boolean,
    private val success: (user: RestNewUser, customLists: List<RestEntitiesCustomList>) -> Unit,
    private val failure: (userId: Int?, e: Exception?) -> Unit
) {

    suspend operator fun invoke(block: CoroutineScope) {
        try {
            val sort = "watched_date," + KSort.ORDER.DESC
            val filter = KFilter.TYPE.ALL.toString()
            val userMovies = block.async { utils.getUserMovies(userId, sort, filter, force) }
            val app = utils.app
            // isMe is true only when the requested user is the app's own user, and the custom-list
            // load receives it.
            val isMe = app.userId == userId
            val customLists = block.async { utils.loadUserCustomLists(userId, isMe, force) }
            val stats = block.async { utils.getUserMoviesWatchedStats(userId, force) }
            // With force the max cache is 0, otherwise buildMaxCache computes it for this user.
            val maxCache =
                if (force) 0L else utils.buildMaxCache(userId, 86400000L)
            utils.setMaxCacheHeader(maxCache)
            val fields = RestNewUser.buildFieldsForDetail()
            val cacheKeyDependencies = listOf(
                CacheDependency.SERIES_FOLLOW,
                CacheDependency.SERIES_WATCH,
                CacheDependency.SERIES_IMAGE,
                CacheDependency.SERIES_COMMENT,
                CacheDependency.USER_FOLLOW,
                CacheDependency.USER_EDIT_PROFILE,
                CacheDependency.LANG_SETTING
            )
            utils.setCacheKeyHeader(utils.buildCacheKeys(cacheKeyDependencies))
            val response = app.restClient.getUser(userId, fields)
            if (response.statusCode == HttpStatus.OK) {
                val user = response.body
                val movies = userMovies.await().first
                // A null movie list leaves the movies exactly as getUser returned them.
                if (movies != null) user.movies = movies.toMutableList()
                val lists: MutableList<RestEntitiesCustomList> =
                    customLists.await()?.let { ArrayList(it) } ?: ArrayList()
                val moviesStats = stats.await()
                // Without stats, the user's watch time and watched count stay as returned.
                if (moviesStats != null) {
                    user.time_spent_watching_movies =
                        RestDuration(moviesStats.time_watched)
                    user.watched_movie_count = moviesStats.watched_count
                }
                success(user, lists)
            } else if (response.statusCode == HttpStatus.NOT_FOUND) {
                failure(userId, null)
            } else {
                failure(null, null)
            }
        } catch (e: Exception) {
            // Exceptions thrown by the request or by any await are caught here.
            e.printStackTrace()
            failure(null, e)
        }
    }

}
