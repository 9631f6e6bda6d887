/*
 * Request body with one optional message, null by default.
 */
package com.lantatia.tvshowtime.rest

data class PostDataMessage (

    val message: String? = null
)
