/*
 * Carries a show, a nullable source and five Boolean flags that all default to false, so callers
 * set only the flags that apply.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewTvShow

data class KNewShowEvent(
    val show: RestNewTvShow,
    val source: String?,
    val progressChanged: Boolean = false,
    val lastAiredEpisodeWatched: Boolean = false,
    val wasFollowed: Boolean = false,
    val wasForLater: Boolean = false,
    val wasArchived: Boolean = false
)
