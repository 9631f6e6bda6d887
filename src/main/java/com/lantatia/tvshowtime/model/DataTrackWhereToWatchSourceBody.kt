package com.lantatia.tvshowtime.model

/**
 * @param episode_id
 * Id of the episode
 * @param show_id
 * Id of the TV Show
 * @param season
 * Season number
 */
data class DataTrackWhereToWatchSourceBody(
        val episode_id: Int = -1,
        val show_id: Int = -1,
        val season: Int = -1,
        val network_platform: DataTrackWhereToWatchSourceNetwork
)
