/*
 * Holds a key and a secret as two plain string values.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigTwitterApiValue(
    val key: String,
    val secret: String
)
