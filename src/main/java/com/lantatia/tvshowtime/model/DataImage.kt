/*
 * Holds one image's identifier, url, size, format and meme flag, made parcelable through Parceler.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataImage(
        val uuid: String? = null,
        val url: String? = null,
        val width: Int? = 0,
        val height: Int? = 0,
        val format: String? = null,
        val is_meme: Boolean = false
)
