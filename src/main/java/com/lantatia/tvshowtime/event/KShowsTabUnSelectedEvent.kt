/*
 * Carries the integer page index of the shows tab that was unselected.
 */
package com.lantatia.tvshowtime.event

data class KShowsTabUnSelectedEvent(val page: Int)
