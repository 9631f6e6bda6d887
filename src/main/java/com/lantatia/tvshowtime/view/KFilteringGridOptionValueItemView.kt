/*
 * Draws one filtering option value as a grid cell with text and an image. Both are marked selected
 * according to the entry's customBool flag.
 */
package com.lantatia.tvshowtime.view

import android.content.Context

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.widget.BaseTextView_
import com.lantatia.tvshowtime.widget.ForegroundImageView_

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_filtering_grid_option_value)
open class KFilteringGridOptionValueItemView(context: Context) : KFilteringOptionValueItemView(context) {

    override fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?) {
        super.bind(adapter, position, entry)
        // An entry without data leaves the cell as the base class bound it.
        val data = entry?.data ?: return
        // A null flag counts as not selected.
        val selected = entry?.customBool ?: false
        findViewById<BaseTextView_>(R.id.gridText).apply {
            text = data.name
            isSelected = selected
            // Selection also switches between the two named font faces, besides setting the
            // selected state that drawables can react to.
            setFont(if (selected) "ProximaNova-Sbold" else "ProximaNova-Reg")
        }
        findViewById<ForegroundImageView_>(R.id.gridImage).apply {
            isSelected = selected
            // Loads the value's image URL, which may be null, into this view through the app's
            // GlideApp.
            GlideApp.with(context).load(data.image?.url).into(this)
        }
    }
}
