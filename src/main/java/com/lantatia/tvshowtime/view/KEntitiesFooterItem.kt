/*
 * Full-width footer for a FlexibleAdapter list, identified only by id. Equality and hash code use
 * the id alone, so two footers with the same id count as the same item. Binding does nothing, so
 * the footer is just the static footer_entities layout.
 */
package com.lantatia.tvshowtime.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KFlexibleAdapter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

data class KEntitiesFooterItem(var id: String) : AbstractHeaderItem<FlexibleViewHolder>() {
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Compares class and id only, matching hashCode; this replaces the data class's generated
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> {
                other as KEntitiesFooterItem
                if (id != other.id) {
                    return false
                }
                true
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.footer_entities
    }

    /**
     * A holder is made only for a KFlexibleAdapter; any other adapter gets null.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): FlexibleViewHolder? {
        return if(adapter is KFlexibleAdapter<*>) KFlexibleViewHolder(view, adapter) else null
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                holder: FlexibleViewHolder,
                                position: Int,
                                payloads: MutableList<Any>) {

    }

    /**
     * Returning the full span count makes the footer take the whole row in a grid.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return spanCount
    }
}
