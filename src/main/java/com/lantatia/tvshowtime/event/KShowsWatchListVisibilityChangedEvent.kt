/*
 * Holds a single isVisible flag, declared var so it can be changed after construction.
 */
package com.lantatia.tvshowtime.event

data class KShowsWatchListVisibilityChangedEvent(
        var isVisible: Boolean
)
