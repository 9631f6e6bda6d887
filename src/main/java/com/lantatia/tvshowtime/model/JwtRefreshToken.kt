/*
 * Immutable holder of an optional id and refresh token, both null by default.
 */
package com.lantatia.tvshowtime.model

data class JwtRefreshToken(val id: String? = null, val jwt_refresh_token: String? = null)
