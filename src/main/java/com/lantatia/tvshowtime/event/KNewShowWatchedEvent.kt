/*
 * Pairs a show with a required watched flag in a data class.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewTvShow

data class KNewShowWatchedEvent(val show: RestNewTvShow, val watched: Boolean)
