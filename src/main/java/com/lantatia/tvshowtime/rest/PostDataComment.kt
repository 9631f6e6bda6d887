/*
 * Comment request body naming its target by type and uuid; text, image and gif parts default to
 * null.
 */
package com.lantatia.tvshowtime.rest

import com.lantatia.tvshowtime.model.DataImage
import com.lantatia.tvshowtime.model.RestGif

data class PostDataComment (

    val entity_type: String,
    val entity_uuid: String,
    val text: String? = null,
    val image_content: String? = null,
    val image: DataImage? = null,
    val gif: RestGif? = null
)
