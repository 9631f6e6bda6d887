/*
 * Holds a read-only position and offset pair, compared by value as a data class.
 */
package com.lantatia.tvshowtime.event

data class KSyncMainAppBarScrollEvent(
        val position: Int,
        val offset: Int
)
