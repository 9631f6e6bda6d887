/*
 * Holds one required string for each of prod, preprod and staging.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigServiceValue(
        val prod : String,
        val preprod : String,
        val staging : String
)
