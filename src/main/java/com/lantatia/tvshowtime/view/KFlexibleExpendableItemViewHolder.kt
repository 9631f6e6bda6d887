/*
 * Wraps an expandable item view in a FlexibleAdapter expandable view holder for the given adapter,
 * not as a sticky header.
 */
package com.lantatia.tvshowtime.view

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.ExpandableViewHolder

class KFlexibleExpendableItemViewHolder<T>(
  val view: KFlexibleExpandableItemView<T>,
  val adapter: FlexibleAdapter<*>?
) : ExpandableViewHolder(
  view, adapter, false
)
