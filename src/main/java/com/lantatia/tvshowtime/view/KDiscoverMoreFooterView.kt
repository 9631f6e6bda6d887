/*
 * Discover-more footer row: a KEntityItemView inflating discover_more_footer with no added
 * behaviour.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.discover_more_footer)
open class KDiscoverMoreFooterView (context: Context) : KEntityItemView(context) {

}
