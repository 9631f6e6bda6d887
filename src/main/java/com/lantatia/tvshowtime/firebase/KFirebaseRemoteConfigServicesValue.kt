/*
 * Wraps exactly one required KFirebaseRemoteConfigTVTServiceValue under the tvtime property.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigServicesValue(
        val tvtime : KFirebaseRemoteConfigTVTServiceValue
)
