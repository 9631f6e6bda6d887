/*
 * Wraps the header view as a section header holder for the sticky-header adapter.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KAddEntitiesHeaderViewHolder(val view: KAddEntitiesHeaderView) : StickyHeaderGridAdapter.HeaderViewHolder(view)
