/*
 * Wraps a KFlexibleHeaderView in a FlexibleAdapter view holder and keeps the view and adapter as
 * properties; stickyHeader defaults to false.
 */
package com.lantatia.tvshowtime.view

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class KFlexibleHeaderViewHolder<T>(val view: KFlexibleHeaderView, val adapter: FlexibleAdapter<*>, stickyHeader: Boolean = false)
    : FlexibleViewHolder(view, adapter, stickyHeader)
