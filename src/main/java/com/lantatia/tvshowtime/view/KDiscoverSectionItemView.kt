/*
 * Common base type through which discover views bind DiscoverSection entries via KBaseItemView.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.model.DiscoverSection
import org.androidannotations.annotations.EViewGroup

@EViewGroup
open class KDiscoverSectionItemView(context: Context): KBaseItemView<DiscoverSection>(context)
