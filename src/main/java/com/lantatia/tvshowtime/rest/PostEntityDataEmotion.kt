/*
 * Holds a user's emotion id for one entity uuid; set and order default to null.
 */
package com.lantatia.tvshowtime.rest

data class PostEntityDataEmotion(val uuid : String,
                           val user_id : Int,
                           val emotion_id : Int,
                           val set : String? = null,
                           val order : String? = null)
