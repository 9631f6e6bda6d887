/*
 * Groups a discover section's optional title with its filters and the shows, movies or recent
 * activities listed under it.
 */
package com.lantatia.tvshowtime.model

data class DiscoverSection(
        val title: String? = null
) {
    var filters = ArrayList<RestEntitiesSectionFilter>()
    var shows: List<RestNewTvShow> = ArrayList()
    var movies: List<RestMovie> = ArrayList()
    var recentActivities: List<RestDiscoverActivity> = ArrayList()
}
