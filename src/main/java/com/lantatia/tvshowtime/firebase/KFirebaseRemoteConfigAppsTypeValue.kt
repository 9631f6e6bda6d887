/*
 * Immutable holder for one required, non-null list of strings named android.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigAppsTypeValue(
        val android : List<String>
)
