/*
 * Serializable wrapper that nests a UserIdsFilter under a single user key.
 */
package com.lantatia.tvshowtime.rest

import kotlinx.serialization.Serializable

@Serializable
data class UsersFilter (val user: UserIdsFilter)
