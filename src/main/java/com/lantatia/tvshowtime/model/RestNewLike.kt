/*
 * A like record holding an optional creation time and the user who gave the like.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable
import java.util.Date

import org.parceler.Parcel

@Parcel
data class RestNewLike(
    val created_at: Date? = null,
    val user: RestNewUser? = null,
) : Serializable
