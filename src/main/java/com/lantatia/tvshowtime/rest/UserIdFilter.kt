/*
 * Serializable filter that carries one integer user id in an id field.
 */
package com.lantatia.tvshowtime.rest

import kotlinx.serialization.Serializable

@Serializable
data class UserIdFilter(val id: Int)
