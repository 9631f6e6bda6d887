/*
 * Wraps a notification item view for the sticky-header grid adapter.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KNotificationItemViewHolder(val view: KOldNotificationItemView) : StickyHeaderGridAdapter.ItemViewHolder(view)
