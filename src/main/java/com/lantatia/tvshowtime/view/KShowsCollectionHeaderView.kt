/*
 * Header for a shows collection that binds as a show item and then sets the entry's custom string
 * as its heading.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.header_shows_collection)
open class KShowsCollectionHeaderView(context: Context): KShowItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        // With no custom string, the heading keeps whatever text it had from an earlier bind.
        entry?.customString?.let {
            findViewById<TZTextView>(R.id.headerText).text = it
        }
    }

}
