/*
 * Base for item views whose bound item is a KFlexibleAdapter.KFlexibleItem of T, fixing that item
 * type for KFlexibleBaseItemView.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import org.androidannotations.annotations.EViewGroup

@EViewGroup
abstract class KFlexibleItemView<T>(context: Context) : KFlexibleBaseItemView<T, KFlexibleAdapter.KFlexibleItem<T>>(context)
