/*
 * Explore loading row that inflates explore_loading_view and otherwise behaves exactly as
 * KShowItemView.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.explore_loading_view)
open class KExploreLoadingView(context: Context) : KShowItemView(context)
