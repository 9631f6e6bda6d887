/*
 * Immutable record holding style, header, message and button strings plus a Long version.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigDowntimeAlertValue(
        val style : String,
        val header : String,
        val version : Long,
        val message : String,
        val button : String
)
