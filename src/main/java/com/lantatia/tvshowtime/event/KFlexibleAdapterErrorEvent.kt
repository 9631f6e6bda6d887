/*
 * Bundles an adapter, a page number and an exception; data-class equality compares all three.
 */
package com.lantatia.tvshowtime.event

import com.lantatia.tvshowtime.adapter.KFlexibleAdapter

data class KFlexibleAdapterErrorEvent(val adapter: KFlexibleAdapter<*>, val page: Int, val exception: Exception)
