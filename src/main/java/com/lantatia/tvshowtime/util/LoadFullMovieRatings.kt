package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.constant.KEntity
import com.lantatia.tvshowtime.model.DataRatings

// The second parameter keeps its default value
suspend fun KMicroServicesUtils.loadFullMovieRatings(ratingsStyle: String): DataRatings? = getRatings(ratingsStyle, entityType = KEntity.TYPE.MOVIE.toString())
