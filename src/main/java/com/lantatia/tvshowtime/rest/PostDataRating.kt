/*
 * Request body linking a rating to an episode and user.
 */
package com.lantatia.tvshowtime.rest

data class PostDataRating (

    val episode_id: Int,
    val user_id: Int,
    val rating_id: Int,
    val set: String? = null,
    val order: String? = null,
    val type: String? = null
)
