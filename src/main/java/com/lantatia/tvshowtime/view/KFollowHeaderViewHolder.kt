/*
 * A sticky-grid header holder that exposes its KFollowHeaderView through getView.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KFollowHeaderViewHolder(private val view: KFollowHeaderView) :
        StickyHeaderGridAdapter.HeaderViewHolder(view) {

    fun getView() = view
}
