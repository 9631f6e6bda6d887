/*
 * Holds a user's rating id for one entity uuid; set, order and type are optional and default to
 * null.
 */
package com.lantatia.tvshowtime.rest

data class PostEntityDataRating(val uuid : String,
                                val user_id : Int,
                                val rating_id : Int,
                                val set : String? = null,
                                val order : String? = null,
                                val type : String? = null)
