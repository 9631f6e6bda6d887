/*
 * Wraps one RestEntitiesCustomList that may be null, so readers must null-check it.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.model.RestEntitiesCustomList

data class KEntitiesCustomListEvent(
  val list: RestEntitiesCustomList?
)
