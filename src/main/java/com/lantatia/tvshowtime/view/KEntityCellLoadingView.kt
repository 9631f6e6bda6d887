/*
 * Placeholder cell that only shows a loading indicator, turned visible as soon as its layout views
 * are bound.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import android.view.View

import com.lantatia.tvshowtime.R

import kotlinx.android.synthetic.main.entity_cell_loading_view.view.*

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.entity_cell_loading_view)
open class KEntityCellLoadingView(context: Context) : KEntityItemView(context) {

    @AfterViews
    fun initViews() {
        loading.visibility = View.VISIBLE
    }

}
