/*
 * Holds one integer page position as an immutable value compared by content.
 */
package com.lantatia.tvshowtime.event

data class KEpisodePageScrolledEvent(val position: Int)
