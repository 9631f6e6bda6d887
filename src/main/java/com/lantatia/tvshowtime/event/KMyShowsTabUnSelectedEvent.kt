/*
 * Holds only a page number, so instances with equal pages compare equal.
 */
package com.lantatia.tvshowtime.event

data class KMyShowsTabUnSelectedEvent(
        val page: Int)
