/*
 * Radio-style row for a filtering option value that shows its name and bolds it when the entry's
 * customBool is true. It also swaps the check icon between a yellow checkmark and an empty radio.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOptionValue
import kotlinx.android.synthetic.main.item_explore_radio_filter.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_explore_radio_filter)
open class KExploreRadioItemView(context: Context) : KExploreFilteringOptionValueItemView(context) {

    override fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?) {
        super.bind(adapter, position, entry)
        if (entry?.data == null)
            return

        val data = entry.data!!
        val checked = entry.customBool == true

        radioText.text = data.name
        radioText.setFont(if (checked) "ProximaNova-Sbold" else "ProximaNova-Reg")
        // The activated state is set first because the next line picks the drawable from it, so
        // the state and the icon always agree.
        radioCheck.isActivated = checked
        radioCheck.setImageDrawable(VectorDrawableCompat.create(resources, if (radioCheck.isActivated) R.drawable.ic_checkmark_yellow else R.drawable.ic_radio_unselected, context.theme))

    }
}
