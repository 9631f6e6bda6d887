/*
 * Forwards the uuid to getMovie, returning its nullable RestMovie unchanged.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestMovie

suspend fun KMicroServicesUtils.loadFullMovieMovie(uuid: String): RestMovie? = getMovie(uuid)
