/*
 * Wraps a single integer position; equality, hashing and copy come from the data class.
 */
package com.lantatia.tvshowtime.event

data class KEpisodeTitleClickedEvent(val position: Int)
