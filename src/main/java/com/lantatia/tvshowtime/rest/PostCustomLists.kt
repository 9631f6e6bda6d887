/*
 * Request body wrapping custom lists under a single lists field.
 */
package com.lantatia.tvshowtime.rest

import com.lantatia.tvshowtime.model.RestEntitiesCustomList

data class PostCustomLists(

    val lists: List<RestEntitiesCustomList>
)
