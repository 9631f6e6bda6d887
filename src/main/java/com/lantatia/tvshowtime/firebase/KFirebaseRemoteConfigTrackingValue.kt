/*
 * Holds two on/off flags, one for iOS and one for Android.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigTrackingValue(
    val ios: Boolean,
    val android: Boolean
)
