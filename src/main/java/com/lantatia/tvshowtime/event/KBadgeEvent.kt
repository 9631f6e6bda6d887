/*
 * Badge event; data-class equality compares only userId.
 */
package com.lantatia.tvshowtime.event

data class KBadgeEvent(val userId: Int)
