/*
 * Holds a single integer scroll index as an immutable value compared by content.
 */
package com.lantatia.tvshowtime.event

data class KEpisodeDetailScrollEvent(val scrollIndex: Int)
