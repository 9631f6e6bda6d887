/*
 * Holds fetched DataEmotions plus an optional RestEntity that defaults to null when omitted.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.DataEmotions
import com.lantatia.tvshowtime.model.RestEntity

data class KEmotionsFetchedEvent(
  val emotions: DataEmotions, val entity: RestEntity? = null
)
