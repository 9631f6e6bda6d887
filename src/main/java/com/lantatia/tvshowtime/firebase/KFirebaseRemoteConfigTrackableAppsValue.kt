/*
 * Holds two groups of app settings: streaming apps and other apps.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigTrackableAppsValue(
    val streaming_apps: KFirebaseRemoteConfigAppsTypeValue,
    val other_apps: KFirebaseRemoteConfigAppsTypeValue
    )
