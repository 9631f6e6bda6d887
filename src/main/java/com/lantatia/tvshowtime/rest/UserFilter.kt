/*
 * Serializable wrapper that nests a single-id user filter under a user field.
 */
package com.lantatia.tvshowtime.rest

import kotlinx.serialization.Serializable

@Serializable
data class UserFilter(val user: UserIdFilter)
