/*
 * Forwards the uuid to getMovieMeta, returning its nullable DataExtended unchanged.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.DataExtended

suspend fun KMicroServicesUtils.loadFullMovieMeta(uuid: String): DataExtended? = getMovieMeta(uuid)
