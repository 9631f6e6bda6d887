/*
 * Wraps one read-only show; equality and hashCode follow that show.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestNewTvShow

data class KShowLoadedEvent(val show: RestNewTvShow)
