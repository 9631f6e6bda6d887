/*
 * Request body linking an emotion to an episode and user.
 */
package com.lantatia.tvshowtime.rest

data class PostDataEmotion (

    val episode_id: Int,
    val user_id: Int,
    val emotion_id: Int,
    val set: String? = null,
    val order: String? = null
)
