/*
 * Holds the network_platform part of DataTrackWhereToWatchSourceBody as six mutable strings, each
 * empty by default.
 */
package com.lantatia.tvshowtime.model

data class DataTrackWhereToWatchSourceNetwork(
        var network_id: String = "",
        var name_slug: String = "",
        var external_id: String = "",
        var platform: String = "",
        var platform_type: String = "",
        var language: String = ""
)
