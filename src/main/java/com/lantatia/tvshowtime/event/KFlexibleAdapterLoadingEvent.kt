/*
 * Pairs an adapter with a page; two instances are equal only when both fields match.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KFlexibleAdapter

data class KFlexibleAdapterLoadingEvent(val adapter: KFlexibleAdapter<*>, val page: Int)
