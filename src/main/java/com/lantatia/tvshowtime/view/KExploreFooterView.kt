/*
 * Explore list footer that inflates explore_footer and otherwise behaves exactly as KShowItemView.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.explore_footer)
open class KExploreFooterView(context: Context) : KShowItemView(context)
