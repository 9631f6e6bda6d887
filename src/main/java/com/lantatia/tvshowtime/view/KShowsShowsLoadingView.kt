/*
 * Loading footer that only inflates the loading layout, adding nothing to its base class.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.loading_footer)
open class KShowsShowsLoadingView : KShowItemView {

    constructor(context: Context) : super(context)

}
