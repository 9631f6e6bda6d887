package com.lantatia.tvshowtime.model

import org.parceler.Parcel

/**
 * Voting count for a content item.
 */
@Parcel
data class DataVoteCount(
        val entity_id: String? = null,
        /** Voting count. */
        val count: Int = 0
)
