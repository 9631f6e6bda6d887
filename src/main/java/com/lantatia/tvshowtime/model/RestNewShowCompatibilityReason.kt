/*
 * Models one show-compatibility reason: title, subtitle, image type, image URLs and border style,
 * for JSON, Parceler and Java serialization. The camelCase getters give read-only views of the
 * snake_case fields.
 */
package com.lantatia.tvshowtime.model

import com.fasterxml.jackson.annotation.JsonSetter
import com.fasterxml.jackson.annotation.Nulls
import java.io.Serializable
import org.parceler.Parcel

@Parcel
data class RestNewShowCompatibilityReason(val title: String? = null) : Serializable {

    var subtitle: String? = null
    var deep_link: String? = null
    var detail_image_type: String? = null
    /**
     * A null image_urls in JSON is skipped, so the list stays empty rather than null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    var image_urls: List<String> = ArrayList()
    var border_width: Int = 0
    var border_color: String = "#ffffff"

    val borderWidth: Int
        get() = this.border_width

    val borderColor: String
        get() = this.border_color

    val images: List<String>
        get() = this.image_urls

    /**
     * Exact, case-sensitive match; a null type makes isStar, isHeart and isTick all false.
     */
    val isStar: Boolean
        get() = "star" == detail_image_type

    val isHeart: Boolean
        get() = "heart" == detail_image_type

    val isTick: Boolean
        get() = "tick" == detail_image_type

    constructor(reason: RestShowCompatibilityReason) : this(reason.title) {
        this.subtitle = reason.subtitle
        this.detail_image_type = reason.detail_image_type
        this.image_urls = reason.image_urls
        this.border_width = reason.border_width
        this.border_color = reason.border_color
    }

}
