/*
 * Pairs two KFirebaseRemoteConfigServiceValue entries, each with prod, preprod and staging
 * strings.
 */
package com.lantatia.tvshowtime.firebase

data class KFirebaseRemoteConfigServiceAuthValue(
        val refresh_token : KFirebaseRemoteConfigServiceValue,
        val refresh_jwt : KFirebaseRemoteConfigServiceValue
)
