/*
 * Module-internal holder of two remote config service values, refresh_token and refresh_jwt.
 */
package com.lantatia.tvshowtime.firebase

internal data class KFirebaseRemoteConfigTVTServiceAuthValue(val refresh_token: KFirebaseRemoteConfigServiceValue, val refresh_jwt: KFirebaseRemoteConfigServiceValue )
