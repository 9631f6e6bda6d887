/*
 * Supplies a full-width footer row for a FlexibleAdapter list. It wraps a new
 * KShowsEpisodesFooterView in a KFlexibleViewHolder and, on each bind, passes that view the
 * KShowsAdapter and its forceDiscover flag.
 */
package com.lantatia.tvshowtime.view

import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KShowsAdapter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import android.view.View

/**
 * Because this is a data class, equality and hashing depend only on id, so two footers with the
 * same id compare equal.
 */
data class KShowsEpisodesFooterItem(var id : String) : AbstractHeaderItem<FlexibleViewHolder>() {
  public override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                     _holder: FlexibleViewHolder,
                                     position: Int,
                                     payloads: MutableList<Any>) {
    // The view is bound only when the holder, its view and the adapter all have the expected
    // types. Any other combination leaves the row unchanged.
    if (_holder is KFlexibleViewHolder) {
      if (_holder.view is KShowsEpisodesFooterView) {
        if (adapter is KShowsAdapter) {
          (_holder.view as KShowsEpisodesFooterView).bind(adapter, adapter.forceDiscover)
        }
      }
    }
  }

  public override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): FlexibleViewHolder? {
    var _view = KShowsEpisodesFooterView_.build(view.context)
    return KFlexibleViewHolder(_view, adapter)
  }

  public override fun getLayoutRes(): Int {
    return R.layout.footer_shows
  }

  /**
   * Returning the full span count makes the footer take a whole row in a grid, for example 3 of 3
   * columns.
   */
  override fun getSpanSize(spanCount: Int, position: Int): Int {
    return spanCount
  }
}
