/*
 * Shows one value of a list-style filter as a text chip whose selected state comes from the
 * entry's customBool. The click that posts the choice is wired by the inherited bind.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOptionValue
import com.lantatia.tvshowtime.widget.BaseTextView_
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_filtering_list_option_value)
open class KFilteringListOptionValueItemView(context: Context) : KFilteringOptionValueItemView(context)
{
    override
    fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?)
    {
        super.bind(adapter, position, entry)
        entry?.let {
            // With no data, bind returns early and leaves the text and selection as they were.
            val data = it.data ?: return
            // A null customBool counts as not selected. Only an explicit true marks the chip as
            // selected.
            val selected = if (it.customBool == true) true else false
            findViewById<BaseTextView_>(R.id.listText).text = data.name
            findViewById<BaseTextView_>(R.id.listText).isSelected = selected
        }
    }
}
