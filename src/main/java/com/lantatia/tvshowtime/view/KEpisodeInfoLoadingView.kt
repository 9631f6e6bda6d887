/*
 * Turns its loading ProgressWheel visible once its layout is inflated, and adds nothing else to
 * KEpisodeItemView.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.pnikosis.materialishprogress.ProgressWheel
import com.lantatia.tvshowtime.R

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.episode_info_loading_view)
open class KEpisodeInfoLoadingView(context: Context) : KEpisodeItemView(context) {
    @AfterViews
    fun initViews() {
        findViewById<ProgressWheel>(R.id.loading)!!.visibility = View.VISIBLE
    }
}
