/*
 * Binds the advanced-section header layout to an option row and adds no behaviour to the inherited
 * item view.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KFilteringOptionItemView
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.filtering_option_advanced_header)
open class KFilteringOptionAdvancedHeaderItemView(context: Context) : KFilteringOptionItemView(context)
