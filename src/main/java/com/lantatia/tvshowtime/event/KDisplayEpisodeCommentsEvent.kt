/*
 * Carries one episode in a reassignable field; data class equality compares that episode.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode

data class KDisplayEpisodeCommentsEvent(
        var episode: RestNewEpisode)
