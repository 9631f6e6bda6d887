/*
 * Forwards the uuid to getFollowStatus and returns its non-null Boolean.
 */
package com.lantatia.tvshowtime.util

suspend fun KMicroServicesUtils.loadFullMovieFollow(uuid: String): Boolean = getFollowStatus(uuid)
