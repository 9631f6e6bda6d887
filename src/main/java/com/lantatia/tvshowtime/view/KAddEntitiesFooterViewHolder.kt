/*
 * Wraps the footer view as an ordinary grid item for the sticky-header adapter.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KAddEntitiesFooterViewHolder(val view: KAddEntitiesFooterView) : StickyHeaderGridAdapter.ItemViewHolder(view)
