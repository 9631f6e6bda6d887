/*
 * Grid cell for a filtering option value that shows its name and image. The text and image are
 * marked selected when the entry's customBool is true.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOptionValue
import kotlinx.android.synthetic.main.item_explore_grid_filter.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_explore_grid_filter)
open class KExploreGridItemView(context: Context) : KExploreFilteringOptionValueItemView(context) {

    override fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?) {
        super.bind(adapter, position, entry)
        if (entry?.data == null)
            return

        val data = entry.data!!
        // customBool may be null, and comparing it with true makes null count as unchecked.
        val checked = entry.customBool == true

        gridText.text = data.name
        gridText.isSelected = checked
        // Checked cells use the semibold font and the others use the regular one.
        gridText.setFont(if (checked) "ProximaNova-Sbold" else "ProximaNova-Reg")
        gridImage.isSelected = checked

        // The image is loaded on every bind, so a recycled cell requests the new value's image.
        GlideApp.with(context)
            .load(data.image?.url)
            .into(gridImage)

    }
}
