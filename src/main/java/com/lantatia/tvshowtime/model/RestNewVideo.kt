/*
 * Describes a video by URL, size, view counts, duration and four optional images; id defaults to
 * -1, so RestNewVideo() works, as read calls it.
 */
package com.lantatia.tvshowtime.model

import java.io.Serializable
import org.parceler.Parcel

@Parcel
data class RestNewVideo(val id: Int = -1) : Serializable {

    var url: String? = null

    var height: Int = 0
    var width: Int = 0
    var view_count: Int = 0
    var unique_view_count: Int = 0
    var duration: Int = 0
    var thumbnail: RestNewImage? = null
    var small_thumbnail: RestNewImage? = null
    var landscape_thumbnail: RestNewImage? = null
    var gif: RestNewImage? = null

}
