/*
 * A podcast entry whose only constructor property is id; all other details are mutable body
 * properties.
 */
package com.lantatia.tvshowtime.model

import java.util.Date

import org.parceler.Parcel

/**
 * A data class derives equals, hashCode and toString from constructor properties only, so two
 * podcasts with the same id compare equal.
 */
@Parcel
data class RestNewPodcast(
		val id: Int = -1
) {
    var duration : Int = 0
    var comment_count : Int = 0
    var thumbnail : RestNewImage? = null
    var like_count : Int = 0
    var is_published : Boolean = false
    var external_id : String? = null
    var source : RestNewArticleSource? = null
    var title : String? = null
    var publish_date : Date? = null
    var url : String? = null
}
