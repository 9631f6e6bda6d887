/*
 * Pairs a star-projected KBaseAdapter with a RestEntity; both are read-only.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity

data class KEntityDataLoadedEvent(
  val adapter: KBaseAdapter<*, *>,
  val entity: RestEntity
)
