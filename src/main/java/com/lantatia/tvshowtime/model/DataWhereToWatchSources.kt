/*
 * Groups the watch sources for one episode and show, with ids defaulting to -1.
 */
package com.lantatia.tvshowtime.model

data class DataWhereToWatchSources(
        val episode_id: Int = -1,
        val show_id: Int = -1,
        val sources: List<DataWhereToWatchSource>
)
