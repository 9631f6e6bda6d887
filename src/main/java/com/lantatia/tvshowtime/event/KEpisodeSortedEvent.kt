/*
 * Bundles an episode, its position and a KSort.TYPE value, all reassignable through var
 * properties.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.constant.KSort
import com.lantatia.tvshowtime.model.RestNewEpisode

data class KEpisodeSortedEvent(
        var episode: RestNewEpisode,
        var position: Int,
        var sort: KSort.TYPE)
