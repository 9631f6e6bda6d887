/*
 * Event carrying the adapter and the page it is loading.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter

data class KAdapterLoadingEvent(val adapter: KBaseAdapter<*,*>, val page: Int)
