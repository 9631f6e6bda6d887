/*
 * Holds a KFlexibleItemView in a FlexibleAdapter view holder; the adapter may be null, and sticky
 * header is false.
 */
package com.lantatia.tvshowtime.view

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class KFlexibleItemViewHolder<T>(val view: KFlexibleItemView<T>, val adapter: FlexibleAdapter<*>?)
    : FlexibleViewHolder(view, adapter, false)
