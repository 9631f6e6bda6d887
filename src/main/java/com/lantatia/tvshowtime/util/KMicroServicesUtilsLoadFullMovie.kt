/*
 * Loads a full movie for one uuid by starting seven loads in parallel and merging their results
 * onto the base movie. A missing base movie ends in failure with two nulls. Watched movies then go
 * through loadMovieVotes, and all others go straight to success.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestMovie
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

suspend fun KMicroServicesUtils.loadFullMovie(
    failure: (String?, Exception?) -> Unit,
    uuid: String,
    userId: Int,
    ratingsStyle: String,
    success: (RestMovie, String?) -> Unit,
    sort: String?
) {
    val utils = this
    // supervisorScope keeps one failed child from cancelling its siblings; a child's exception
    // surfaces only when it is awaited, which happens inside the try.
    supervisorScope {
        try {
            // All parts of the movie are requested in parallel and merged once the movie itself is known
            val movieDeferred = async { utils.loadFullMovieMovie(uuid) }
            val metaDeferred = async { utils.loadFullMovieMeta(uuid) }
            val followedDeferred = async { utils.loadFullMovieFollow(uuid) }
            val watchDeferred = async { utils.loadFullMovieWatch(uuid) }
            val favoritesDeferred = async { utils.loadFullMovieFavorites(userId) }
            val ratingsDeferred = async { utils.loadFullMovieRatings(ratingsStyle) }
            val emotionsDeferred = async { utils.loadFullMovieEmotions() }

            // The other loads keep running after this early return, and the scope still waits for
            // them to finish before it returns.
            val movie = movieDeferred.await() ?: run {
                failure(null, null)
                return@supervisorScope
            }
            val enhancedMovie = metaDeferred.await()
            if (enhancedMovie != null) {
                movie.follower_count = enhancedMovie.follower_count
                movie.rating_count = enhancedMovie.rating_count
                movie.rating = enhancedMovie.rating
                movie.comment_count = enhancedMovie.comment_count
                movie.unread_comment_count = enhancedMovie.unread_comment_count
            }
            movie.is_followed = followedDeferred.await()
            val watch = watchDeferred.await()
            if (watch != null) {
                movie.setWatched(true)
                movie.watched_date = watch.created_at
                // The first watch counts once, so a rewatch_count of 2 gives a watched_count of 3.
                movie.watched_count = 1 + watch.rewatch_count
            }
            val favorites = favoritesDeferred.await()
            // A null favorites result, or no entry with a matching uuid, leaves is_favorite false.
            val favorite = favorites?.objects?.find { aFavorite: RestEntity -> aFavorite.uuid == movie.uuid }
            movie.is_favorite = favorite != null
            movie.ratings_plus = ratingsDeferred.await()
            movie.emotions_plus = emotionsDeferred.await()
            movie.is_loaded = true
            movie.data_retrieved = true
            // For watched movies, success is reported by MovieVotesCallback rather than here;
            // unwatched movies pass null as the second argument.
            if (movie.is_watched) {
                utils.loadMovieVotes(movie, userId, ratingsStyle,  MovieVotesCallback(utils,userId,  sort, failure, success), failure)
            } else {
                success(movie, null)
            }
        } catch (e: Exception) {
            // Any exception rethrown by an await lands here and is reported as failure(null, e).
            e.printStackTrace()
            failure(null, e)
        }
    }
}
