/*
 * Holds a vote's subject, entity and user fields; order defaults to null.
 */
package com.lantatia.tvshowtime.rest

data class PostDataVote (val subject_id : String,
                         val entity_type : String,
                         val entity_id : String,
                         val user_id : Int,
                         val order : String? = null)
