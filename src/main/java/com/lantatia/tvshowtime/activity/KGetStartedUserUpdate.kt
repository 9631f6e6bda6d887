/*
 * Callable object that writes the onboarding counts into a RestUser. The added movie count is
 * watched plus to-watch, so 3 + 2 gives 5.
 */
package com.lantatia.tvshowtime.activity

import com.lantatia.tvshowtime.model.RestUser

class KGetStartedUserUpdate(
        private val nbShows: Int,
        private val nbWatchedMovies: Int,
        private val nbToWatchMovies: Int) : (RestUser) -> Unit {
    override fun invoke(user: RestUser) {
        user.setHasShows(nbShows)
        user.followedShowCount = nbShows
        user.addedMovieCount = nbWatchedMovies + nbToWatchMovies
    }
}
