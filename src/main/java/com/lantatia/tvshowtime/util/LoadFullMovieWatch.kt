/*
 * Forwards the uuid to getWatchStatus, returning its nullable DataWatch unchanged.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.DataWatch

suspend fun KMicroServicesUtils.loadFullMovieWatch(uuid: String): DataWatch? = getWatchStatus(uuid)
