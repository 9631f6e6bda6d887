/*
 * Models a trailer as a RestEntity of trailer type. Jackson picks this class for JSON objects
 * whose "type" property is trailer, and Parceler can write it into a Parcel.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName
import com.lantatia.tvshowtime.constant.KEntity
import org.parceler.Parcel

@JsonTypeName("trailer")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = DataTrailer::class, property = "type", include = JsonTypeInfo.As.PROPERTY, visible = true)
@Parcel
data class DataTrailer(val id: String = "") : RestEntity(id, KEntity.TYPE.TRAILER.toString()) {

    var url: String? = null
    var is_featured = false
    var runtime:Int = 0

    var thumb_url: String? = null


    /**
     * Builds a trailer from a video's id, url and cleaned thumbnail URL; runtime and is_featured
     * keep their defaults.
     */
    constructor(video: RestNewVideo) : this(video.id.toString()) {
        url = video.url
        thumb_url = video.thumbnail?.cleanUrl
    }
}
