/*
 * Forwards to getEmotions, returning its nullable DataEmotions result unchanged.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.DataEmotions

suspend fun KMicroServicesUtils.loadFullMovieEmotions(): DataEmotions? = getEmotions()
