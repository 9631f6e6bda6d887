/*
 * Parceler-annotated emotion record whose constructor gives every field a default, so an empty
 * instance can be built; isNative is true only when style is exactly "native".
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataEmotion(val id: Int = -1, val name: String? = null, val category: String? = null, val style: String? = null,
                       val created: Int = 0, val order: Int = -1, val icon: String? = null, val icon_selected: String? = null,
                       val emoti_code: String? = null, val emoti_shortcode: String? = null) : RestVotable() {
    val isNative: Boolean
        get() = style == "native"
}
