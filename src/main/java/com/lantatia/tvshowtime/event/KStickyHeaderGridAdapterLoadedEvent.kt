/*
 * Bundles a grid adapter, a page number and the nb count; key defaults to 0 when omitted.
 */
package com.lantatia.tvshowtime.event

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

data class KStickyHeaderGridAdapterLoadedEvent(
        val adapter: StickyHeaderGridAdapter,
        val page: Int,
        val nb: Int,
        val key: Int = 0
)
