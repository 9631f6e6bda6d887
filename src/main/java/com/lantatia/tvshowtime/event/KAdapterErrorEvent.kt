/*
 * Error event for an adapter page; exception may be null.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KBaseAdapter

data class KAdapterErrorEvent(val adapter: KBaseAdapter<*, *>, val page: Int, val exception: Exception?)
