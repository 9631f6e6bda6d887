package com.lantatia.tvshowtime.model

import org.parceler.Parcel

/**
 * Voting data for a content item.
 */
@Parcel
data class DataVote(
        /** Id of the episode being voted on. */
        val episode_id: Int = -1,
        val uuid: String = "",
        val emotion_id: Int = 0,
        val rating_id: Int = 0,
        val vote_count: Int = 0,
        val modified: Int = 0,
        val watched_on_id: Int = 0,
        val network_id: String = ""
)
