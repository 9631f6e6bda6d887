/*
 * Fetches a movie's rating, emotion and character votes for one user in parallel, merges each
 * non-null result into the movie, marks its votes as retrieved and passes it to success. If any
 * step throws, failure receives the exception and success is not called.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestMovie
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal suspend fun KMicroServicesUtils.loadMovieVotes(movie: RestMovie, success: (RestMovie) -> Unit, failure: ((String?, Exception) -> Unit)?, userId: Int, ratingsStyle: String): Unit = supervisorScope {
    try {
        val ratingsVotes = async { ratingsVotes(movie, userId, ratingsStyle) }
        val emotionsVotes =  async { emotionsVotes(movie, userId) }
        val votesAndCount =  async { charactersVotes(movie, userId) }

        // supervisorScope keeps one failed fetch from cancelling the others, so its exception only
        // surfaces at await, inside this try.
        ratingsVotes.await()?.let { movie.ratings_plus?.mergeVotes(it) }
        emotionsVotes.await()?.let { movie.emotions_plus?.mergeVotes(it) }
        votesAndCount.await()?.let { votesAndCount ->
            movie.characters.forEach {
                it.is_voted = votesAndCount.user_votes.any { userVote -> userVote.entity_id == it.uuid }
                // A character with no matching entry in total_votes gets a count of 0.
                it.vote_count = votesAndCount.total_votes.find { voteCount -> voteCount.entity_id == it.uuid }?.count?: 0
            }
        }

        movie.votes_retrieved = true
        success(movie)
    } catch (e: Exception) {
        e.printStackTrace()
        failure?.invoke(null, e)
    }
}
