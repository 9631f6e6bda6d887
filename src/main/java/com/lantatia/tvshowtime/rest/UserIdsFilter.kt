/*
 * Serializable filter that holds integer user ids as an id array, which may be empty.
 */
package com.lantatia.tvshowtime.rest

import kotlinx.serialization.Serializable

@Serializable
data class UserIdsFilter(val id: List<Int>)
