/*
 * Discover footer view: section item behaviour bound to the footer_discover layout.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.footer_discover)
open class KDiscoverFooterView(context: Context) : KDiscoverSectionItemView(context)
