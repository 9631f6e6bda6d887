/*
 * Models one place where a show can be watched, and is parcelled through its matching $$Parcelable
 * wrapper. getLogo picks one of four logo variants from a dark-mode flag and a selected state,
 * which defaults to the inherited is_voted flag.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataWatchSource(
        val external_id : String = "") : RestVotable() {
    companion object {
        const val SOURCE_OTHER = "other"
    }

    var network_id: String = ""
    var name_slug: String = ""
    var display_name: String = ""
    var app_name: String = ""
    var app_link: String = ""
    var app_download_link: String = ""
    var app_bundle_id: String? = null
    var logo_url: String = ""
    var logos: DataNetworkLogos? = null
    var logo_color: String = ""
    var logo_name: String = ""
    var platform: String = ""
    var platform_type: String = ""
    var language: String = ""

    /**
     * Returns null whenever logos is null. For example, isDark=true with is_voted false returns
     * unselected_dark_mode.
     */
    fun getLogo(isDark:Boolean, isSelected:Boolean = is_voted) : String? {
        return if(isSelected) {
            if(isDark) {
                logos?.selected_dark_mode
            } else {
                logos?.selected_light_mode
            }
        } else {
            if(isDark) {
                logos?.unselected_dark_mode
            } else {
                logos?.unselected_light_mode
            }
        }
    }

    /**
     * This is a substring match, so any slug that holds "other" anywhere, such as "other_apps",
     * counts.
     */
    fun isOther(): Boolean {
        return name_slug.contains(SOURCE_OTHER)
    }

    /**
     * Passes six fields by position, so their order must match the parameter order of that class's
     * constructor.
     */
    fun toWDYWSourceNetwork() : DataTrackWDYWSourceNetwork {
        return DataTrackWDYWSourceNetwork(network_id, name_slug, external_id, platform, platform_type, language)
    }
}
