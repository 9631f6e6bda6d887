package com.lantatia.tvshowtime.model

import org.parceler.Parcel

/**
 * @param episode_id
 * Id of the episode
 * @param vote_count
 * total vote count for the current episode
 * @param emotion_id
 * Id of the emotion
 */
@Parcel
data class DataEpisodeVote(
    val episode_id: Int = -1,
    val emotion_id: Int = 0,
    val vote_count: Int = 0,
    val modified: Int = 0,
    val network_id: String = ""
)
