/*
 * Holds an adapter, page and nb, plus key, which defaults to 0 when the caller omits it.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KFlexibleAdapter

data class KFlexibleAdapterLoadedEvent(val adapter: KFlexibleAdapter<*>, val page: Int, val nb: Int, val key: Int = 0)
