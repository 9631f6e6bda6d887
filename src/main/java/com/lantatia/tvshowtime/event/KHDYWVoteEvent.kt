/*
 * Pairs a RestEntity with a RestNewWatchedOnSource, and neither field may be null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestEntity
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource

data class KHDYWVoteEvent(val entity: RestEntity, val data: RestNewWatchedOnSource)
