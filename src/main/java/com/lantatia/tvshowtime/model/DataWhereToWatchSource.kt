/*
 * Holds one watch source: an external_id plus string details that all default to empty, with vote
 * fields on RestVotable, copied into parcels by its $$Parcelable wrapper.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataWhereToWatchSource(val external_id: String = "") : RestVotable() {
    var network_id: String = ""
    var name_slug: String = ""
    var display_name: String = ""
    var app_name: String = ""
    var app_link: String = ""
    var app_download_link: String = ""
    var logo_url: String = ""
    var logo_color: String = ""
    var logo_name: String = ""
    var platform: String = ""
    var platform_type: String = ""
    var language: String = ""
}
