/*
 * Renders a section header in a list of shows, taking its text from the entry's custom string and
 * its top padding from its position. When the entry or its string is null, only the parent bind
 * runs, and the text and padding are left as they were.
 */
package com.lantatia.tvshowtime.view

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.TZTextView

@org.androidannotations.annotations.EViewGroup(R.layout.header_shows)
open class KShowsHeaderView(context: android.content.Context) : KShowItemView(context) {

    override fun bind(adapter: com.lantatia.tvshowtime.adapter.KBaseAdapter<RestNewTvShow, *>, position: Int, entry: com.lantatia.tvshowtime.adapter.KBaseAdapter.Entry<RestNewTvShow>?) {
        super.bind(adapter, position, entry)
        entry?.let {
            val headerString = entry.customString
            headerString?.let {
                findViewById<TZTextView>(R.id.headerText).text = headerString
                // The header at position 0 gets item_spacing on top, and every later header gets
                // super_big_item_spacing.
                val topPadding = if (position == 0) resources.getDimensionPixelSize(R.dimen.item_spacing) else resources.getDimensionPixelSize(R.dimen.super_big_item_spacing)
                val sidePadding = resources.getDimensionPixelSize(R.dimen.big_item_spacing)
                val bottomPadding = resources.getDimensionPixelSize(R.dimen.semi_big_item_spacing)
                findViewById<TZTextView>(R.id.headerText).setPadding(sidePadding, topPadding, sidePadding, bottomPadding)
            }
        }
    }
}
