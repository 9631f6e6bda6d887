/*
 * Forwards userId and the fixed string "favorite-movies" to getSingleCustomList, returning its
 * nullable result.
 */
package com.lantatia.tvshowtime.util

import com.lantatia.tvshowtime.model.RestEntitiesCustomList

suspend fun KMicroServicesUtils.loadFullMovieFavorites(userId: Int): RestEntitiesCustomList? = getSingleCustomList(userId, "favorite-movies")
