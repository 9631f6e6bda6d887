/*
 * Holds one Int, unreadCount, with no range check, so negative values are accepted.
 */
package com.lantatia.tvshowtime.event

data class KNotificationsFetchedEvent(val unreadCount: Int)
