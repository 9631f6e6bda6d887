package com.lantatia.tvshowtime.view

import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * A footer row for a FlexibleAdapter list that shows a loading layout, spans the full grid width
 * and binds no data.
 */
data class KLoadingFooterItem(var id: String, @LayoutRes val layoutResId: Int? = null) : AbstractHeaderItem<FlexibleViewHolder>() {

    @LayoutRes
    override fun getLayoutRes(): Int {
        // A null layoutResId falls back to the default loading footer layout.
        return layoutResId ?: R.layout.loading_footer
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): FlexibleViewHolder? {
        return KFlexibleViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: FlexibleViewHolder, position: Int, payloads: MutableList<Any>) {

    }

    /**
     * Returning spanCount makes the footer fill a whole row, for example 3 of 3 columns.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return spanCount
    }

}
