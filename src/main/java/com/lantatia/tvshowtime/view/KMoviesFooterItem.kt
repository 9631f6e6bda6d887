/*
 * A footer entry for a FlexibleAdapter movie list. Its holder wraps a freshly built
 * KMoviesFooterView, so binding has nothing to do and the footer fills the whole row.
 */
package com.lantatia.tvshowtime.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * As a data class, equality and hashCode come from id alone.
 */
data class KMoviesFooterItem(var id: String) : AbstractHeaderItem<FlexibleViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.footer_movies
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): FlexibleViewHolder? {
        // The passed view is used only for its context; the holder gets a newly built footer view.
        return KFlexibleViewHolder(KMoviesFooterView_.build(view.context), adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: FlexibleViewHolder, position: Int, payloads: MutableList<Any>) {
    }

    /**
     * In a grid the footer spans the whole row, for example 3 of 3 columns.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return spanCount
    }
}
