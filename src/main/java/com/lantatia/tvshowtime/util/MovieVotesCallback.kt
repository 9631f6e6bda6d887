package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.model.RestMovie

class MovieVotesCallback(private val utils: KMicroServicesUtils,
                         private val userId: Int,
                         private val sort: String?,
                         private val failure: (String?, Exception?) -> Unit,
                         private val success: (RestMovie, String?) -> Unit) : Function1<RestMovie, Unit> {
    override fun invoke(movie: RestMovie) {
        // Set before the comments request starts, so it stays true even if that load fails.
        movie.votes_retrieved = true

        // The comments load reuses the userId and sort given when this handler was built; without
        // a sort, the default one.
        utils.loadMovieCommentsInfo(movie, userId, sort ?: KSort.TYPE.DEFAULT.toString(), MovieCommentsLoaded(success), failure)
    }

}
