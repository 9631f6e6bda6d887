/*
 * Pairs a RestEntity with a DataWatchSource; both fields are read-only and compared by value.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.DataWatchSource
import com.lantatia.tvshowtime.model.RestEntity

data class KWDYWVoteEvent(
        val entity: RestEntity,
        val data: DataWatchSource
)
