/*
 * Loaded event carrying the adapter, page and nb; key defaults to 0.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter

data class KAdapterLoadedEvent(val adapter: KBaseAdapter<*,*>, val page: Int, val nb: Int, val key: Int = 0)
