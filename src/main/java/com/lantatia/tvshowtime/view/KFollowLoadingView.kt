/*
 * Loading footer row for follow lists, built on KOldUserItemView with the loading_footer layout.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KFollowLoadingView(context: Context) : KOldUserItemView(context)
