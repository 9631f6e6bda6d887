/*
 * A base for expandable item views that fixes the item type to the adapter's expandable item
 * wrapping T.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.adapter.KFlexibleAdapter

import org.androidannotations.annotations.EViewGroup

@EViewGroup
abstract class KFlexibleExpandableItemView<T>(context: Context) : KFlexibleBaseItemView<T, KFlexibleAdapter.KFlexibleExpandableItem<T>>(
  context
)
