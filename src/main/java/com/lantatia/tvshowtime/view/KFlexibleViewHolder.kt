/*
 * View holder for any plain View in a FlexibleAdapter; the adapter is required and sticky header
 * is false.
 */
package com.lantatia.tvshowtime.view

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class KFlexibleViewHolder(val view: View, val adapter: FlexibleAdapter<*>)
    : FlexibleViewHolder(view, adapter, false)
