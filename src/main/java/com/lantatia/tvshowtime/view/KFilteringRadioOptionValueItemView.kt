/*
 * Shows one value of a radio-style filter as text plus an icon. The selected flag comes from the
 * entry's customBool and sets the font, the activated state and the icon. A null customBool counts
 * as unselected.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.widget.BaseImageView_
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_filtering_radio_option_value)
open class KFilteringRadioOptionValueItemView(context: Context) : KFilteringOptionValueItemView(context)
{
    override
    fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?)
    {
        super.bind(adapter, position, entry)
        entry?.let {
            // With no data, bind returns early and the previous text and icon stay.
            val data = it.data ?: return
            val selected = if(it.customBool == true) true else false
            val radioText = findViewById<BaseTextView_>(R.id.radioText)
            val radioCheck = findViewById<BaseImageView_>(R.id.radioCheck)
            radioText.text = data.name
            radioText.setFont(if(selected) "ProximaNova-Sbold" else "ProximaNova-Reg")
            // isActivated is set first and read back on the next line, so the icon always follows
            // the same flag as the font.
            radioCheck.isActivated = selected
            // The vector drawable is built against the current theme: a checkmark when selected,
            // an empty radio otherwise.
            radioCheck.setImageDrawable(VectorDrawableCompat.create(resources, if(radioCheck.isActivated) R.drawable.ic_checkmark_yellow else R.drawable.ic_radio_unselected, context.theme))
        }
    }
}
