/*
 * Carries an adapter together with a loaded entity; equality compares both fields.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestEntity

data class KEntityLoadedEvent(val adapter: KBaseAdapter<*, *>, val entity: RestEntity)
