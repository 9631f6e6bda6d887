/*
 * Wraps one entity item view as a grid item holder, exposing that view.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KAddEntityItemViewHolder(val view: KAddEntityItemView) : StickyHeaderGridAdapter.ItemViewHolder(view)
