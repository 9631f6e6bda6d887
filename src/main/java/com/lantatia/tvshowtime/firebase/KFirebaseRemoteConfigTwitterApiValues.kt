/*
 * Module-internal immutable pair of key and secret strings, compared by value.
 */
package com.lantatia.tvshowtime.firebase

internal data class KFirebaseRemoteConfigTwitterApiValues(val key: String, val secret: String )
