/*
 * Holds one success flag, which is the only field data-class equality compares.
 */
package com.lantatia.tvshowtime.event

data class KFirebaseRemoteConfigFetchedEvent(val success: Boolean)
