/*
 * List row for a filtering option value that shows its name and sets the text's selected state
 * from the entry's customBool. Posting on click comes from the parent class.
 */
package com.lantatia.tvshowtime.view

import android.content.Context
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KBaseAdapter
import com.lantatia.tvshowtime.model.FilteringOptionValue
import kotlinx.android.synthetic.main.item_explore_list_filter.view.*
import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.item_explore_list_filter)
open class KExploreListItemView(context: Context) : KExploreFilteringOptionValueItemView(context) {

    override fun bind(adapter: KBaseAdapter<FilteringOptionValue, *>, position: Int, entry: KBaseAdapter.Entry<FilteringOptionValue>?) {
        super.bind(adapter, position, entry)
        if (entry?.data == null)
            return

        val data = entry.data!!
        // A null customBool counts as unchecked (false).
        val checked = entry.customBool == true

        listText.text = data.name
        listText.isSelected = checked
    }
}
