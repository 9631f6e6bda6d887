/*
 * Pairs an episode with an integer position, both read-only after construction.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewEpisode

data class KEmotionVoteScrollEvent(
        val episode: RestNewEpisode,
        val position: Int)
