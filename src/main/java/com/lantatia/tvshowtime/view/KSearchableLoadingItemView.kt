/*
 * Footer row that only inflates the loading layout and adds no behaviour to the base searchable
 * row.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KSearchableLoadingItemView(context: Context) : KSearchableItemView(context) {
}
