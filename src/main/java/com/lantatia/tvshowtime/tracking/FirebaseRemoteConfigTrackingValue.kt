package com.lantatia.tvshowtime.tracking

/**
 * A value for a remote config key.
 */
data class FirebaseRemoteConfigTrackingValue(
    val ios : Boolean,
    val android : Boolean
)
