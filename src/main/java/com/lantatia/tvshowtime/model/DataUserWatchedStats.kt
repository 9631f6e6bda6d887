/*
 * Two-int record with zero defaults, so a blank instance can be built and filled by its parcel
 * wrapper.
 */
package com.lantatia.tvshowtime.model

import org.parceler.Parcel

@Parcel
data class DataUserWatchedStats(var time_watched: Int = 0, val watched_count: Int = 0) {

}
