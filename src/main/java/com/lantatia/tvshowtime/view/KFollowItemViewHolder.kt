package com.lantatia.tvshowtime.view

import android.view.View
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

/**
 * Holds one item row of the follow lists: a follow item, a see-all row, a loading row or a plain
 * user row, so the view keeps its general type and is cast when bound.
 */
class KFollowItemViewHolder(val view: View) : StickyHeaderGridAdapter.ItemViewHolder(view)
