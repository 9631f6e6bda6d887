package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.DataScreencaps
import com.lantatia.tvshowtime.model.RestMovie
import kotlinx.coroutines.CoroutineScope

class ScreencapsLoader(private val utils: KMicroServicesUtils, private val movie: RestMovie) {

    /**
     * Screencap info for this movie, looked up by its uuid; null when the lookup fails.
     */
    suspend operator fun invoke(block: CoroutineScope): DataScreencaps? {
        return utils.getMovieScreencapsInfo(movie.uuid)
    }

}
