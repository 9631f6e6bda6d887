/*
 * Holds one Boolean, hasNotif, in a data class with no other state.
 */
package com.lantatia.tvshowtime.event

data class KNotificationEvent(val hasNotif: Boolean)
