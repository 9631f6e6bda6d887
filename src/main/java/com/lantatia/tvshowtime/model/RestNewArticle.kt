/*
 * Article model that is both Parceler-parcelable and Serializable. Data-class equals, hashCode and
 * copy consider only id, so two articles with the same id compare equal whatever their other
 * fields hold.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable
import java.util.Date

import org.parceler.Parcel

@Parcel data class RestNewArticle(val id: Int = -1) : Serializable {
    var image: RestNewImage? = null
    var like_count: Int = 0
    var is_new: Boolean = false
    var is_published: Boolean = false
    var title: String? = null
    var comment_count: Int = 0
    var publish_date: Date? = null
    var url: String? = null
    var read_count: Int = 0
}
