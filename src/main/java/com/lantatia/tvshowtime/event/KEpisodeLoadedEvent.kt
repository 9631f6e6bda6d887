/*
 * Holds an adapter with any type arguments together with the episode it concerns.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewEpisode

data class KEpisodeLoadedEvent(
        val adapter: KBaseAdapter<*, *>,
        val episode: RestNewEpisode)
