/*
 * Bundles a grid adapter with a page number; data class equality compares both fields.
 */
package com.lantatia.tvshowtime.event

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

data class KStickyHeaderGridAdapterLoadingEvent(
        val adapter: StickyHeaderGridAdapter,
        val page: Int
)
