/*
 * Affiliation model that Parceler rebuilds through the no-argument constructor the defaults allow.
 * Data-class equality covers only name and service.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel data class RestNewAffiliation(
        var name: String? = null,
        val service: String? = null) {

    var app_links: RestAppLinks? = null
    var category: String? = null
    var country_code: String? = null
    var link: String? = null
    var logo: RestNewImage? = null
    var bg_color: String = "#000000"
}
