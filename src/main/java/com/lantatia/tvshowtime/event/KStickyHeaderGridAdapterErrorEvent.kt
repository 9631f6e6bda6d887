/*
 * Bundles a grid adapter with a page number and the exception tied to that page.
 */
package com.lantatia.tvshowtime.event

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

data class KStickyHeaderGridAdapterErrorEvent(
        val adapter: StickyHeaderGridAdapter,
        val page: Int,
        val exception: Exception
)
