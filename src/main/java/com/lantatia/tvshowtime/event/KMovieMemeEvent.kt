/*
 * Carries movieId plus image uuid, URL, width, height and format, and every field is required.
 */
package com.lantatia.tvshowtime.event

data class KMovieMemeEvent(val movieId: String, val imageUuid: String, val imageUrl: String,
                           val imageWidth: Int, val imageHeight: Int, val imageFormat: String)
