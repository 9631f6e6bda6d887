/*
 * Category header for the profile shows list. It shows the entry's custom string and sets its
 * vertical padding by position.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestNewTvShow
import com.lantatia.tvshowtime.widget.TZTextView
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.header_shows_category)
class KProfileShowsCategoryHeaderView(context: Context) : KShowsHeaderView(context) {
    /**
     * Does not call the base bind. A null entry or a null custom string leaves the header
     * untouched, padding included.
     */
    override fun bind(adapter: KBaseAdapter<RestNewTvShow, *>, position: Int, entry: KBaseAdapter.Entry<RestNewTvShow>?) {
        entry?.let { nnEntry ->
            nnEntry.customString?.let { nnCustomString ->
                findViewById<TZTextView>(R.id.headerText).text = nnCustomString
                // The first header gets item_spacing on top, and later ones get
                // super_big_item_spacing. Bottom padding is big_item_spacing either way, and
                // horizontal padding is zero. Both branches set all four sides, so a rebound
                // header never keeps padding from an earlier position.
                if (position == 0) {
                    findViewById<ConstraintLayout>(R.id.headerLayout)
                            .setPadding(
                                0,
                                context.resources.getDimensionPixelSize(R.dimen.item_spacing),
                                0,
                                context.resources.getDimensionPixelSize(R.dimen.big_item_spacing)
                            )
                } else {
                    findViewById<ConstraintLayout>(R.id.headerLayout)
                            .setPadding(
                                0,
                                context.resources.getDimensionPixelSize(R.dimen.super_big_item_spacing),
                                0,
                                context.resources.getDimensionPixelSize(R.dimen.big_item_spacing)
                            )
                }
            }
        }
    }
}
