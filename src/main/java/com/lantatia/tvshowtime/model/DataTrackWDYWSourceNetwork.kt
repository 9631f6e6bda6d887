/*
 * Plain data holder; its all-default parameters give Parceler's read the no-argument constructor
 * it calls.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataTrackWDYWSourceNetwork(
    var network_id: String = "",
    var name_slug: String = "",
    var external_id: String = "",
    var platform: String = "",
    var platform_type: String = "",
    var language: String = ""
)
