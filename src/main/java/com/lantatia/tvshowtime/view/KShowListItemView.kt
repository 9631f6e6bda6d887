/*
 * Draws one selectable show row with a poster, the stripped name and a select button. The button's
 * icon reflects the show's isSelected flag, which a tap toggles.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.RestShow
import kotlinx.android.synthetic.main.item_show_list.view.*

import org.androidannotations.annotations.EViewGroup

@EViewGroup(value = R.layout.item_show_list)
open class KShowListItemView(context: Context) : KOldShowItemView(context) {

    override fun bind(adapter: KBaseAdapter<RestShow, *>, position: Int, entry: KBaseAdapter.Entry<RestShow>?) {
        super.bind(adapter, position, entry)
        if (entry == null)
            return
        val data = entry.data ?: return
        GlideApp.with(context).load(data.getListPoster(context))
                .poster()
                .into(showPoster)
        showName.text = data.getStrippedName()
        btSelect.isActivated = data.isSelected
        setOnClickListener {
            // Flips the flag on the data itself, then notifies the whole adapter so this row
            // rebinds and redraws its icon from the new state.
            data.isSelected = !data.isSelected
            adapter.notifyDataSetChanged()
        }
        // The icon is picked from isActivated, which was set above from isSelected: the yellow
        // checkmark when selected, the unselected radio otherwise.
        btSelect.setImageDrawable(VectorDrawableCompat.create(resources, if (btSelect.isActivated) R.drawable.ic_checkmark_yellow else R.drawable.ic_radio_unselected, context.theme))
    }

}
