/*
 * Three optional URLs for small, medium and big renditions of an image.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable

import org.parceler.Parcel

@Parcel
data class RestNewImageVersions(
    val small: String? = null,
    val medium: String? = null,
    val big: String? = null,
) : Serializable
