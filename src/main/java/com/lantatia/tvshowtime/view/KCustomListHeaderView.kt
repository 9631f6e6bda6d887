/*
 * Show-list header view whose only added behaviour is setting its title to a given list name.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.widget.TZTextView

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_show_list_header)
open class KCustomListHeaderView(context: Context) : KOldShowItemView(context) {

    /**
     * The title is looked up on each call, so the layout must already be inflated or the cast
     * fails.
     */
    fun updateListName(name: String) {
        val title = findViewById(R.id.title) as TZTextView
        title.text = name
    }
}
