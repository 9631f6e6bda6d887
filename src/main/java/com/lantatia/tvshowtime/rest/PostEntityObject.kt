/*
 * Names an entity by type with an optional uuid or numeric id.
 */
package com.lantatia.tvshowtime.rest

data class PostEntityObject(val type : String, val uuid : String? = null, val id : Int? = null)
