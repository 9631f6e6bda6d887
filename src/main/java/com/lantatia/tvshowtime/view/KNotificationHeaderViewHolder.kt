/*
 * Holds a notifications header view and returns it with its concrete type for binding.
 */
package com.lantatia.tvshowtime.view

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

class KNotificationHeaderViewHolder(private val view: KNotificationsHeaderView) : StickyHeaderGridAdapter.HeaderViewHolder(view) {
    fun getView(): KNotificationsHeaderView {
        return view
    }
}
