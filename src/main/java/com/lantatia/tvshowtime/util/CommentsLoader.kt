/*
 * Fetches one movie's comments by its uuid and the sort given at construction, passing 12 and null
 * as the remaining arguments.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.DataComment
import com.lantatia.tvshowtime.model.RestMovie
import kotlinx.coroutines.CoroutineScope

class CommentsLoader(private val utils: KMicroServicesUtils, private val movie: RestMovie, private val sort: String) {

    suspend operator fun invoke(block: CoroutineScope): Pair<List<DataComment>?, String?> {
        val data =
            utils.getComments(
                movie.uuid, sort, 12,
                null
            )
        // The pair is returned unchanged, and either side may be null.
        return data
    }

}
