/*
 * Pairs an id with a JWT token string, both nullable.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class RestJWT(
        val id: String? = null,
        val jwt_token: String? = null
)
