/*
 * Turns the items of an Android Menu into list rows and reports the menu item id of a tapped row
 * to an optional callback.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Menu
import com.lantatia.tvshowtime.util.setOnClick

class KCustomMenuAdapter(context: Context, val callback: CustomMenuAdapterInterface?) :
    KMenuItemsAdapter(context) {

    /**
     * Appends without clearing, so binding the same menu twice shows each item twice.
     */
    fun bind(menu: Menu) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            items.add(CustomMenuItem(item.itemId, item.title.toString(), item.icon))
        }
    }

    override fun onBindViewHolder(holder: KMenuItemsAdapter.MenuViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        with(holder.itemView) {
            setOnClick {
                // Looks up the item by the position bound to this row when it is tapped.
                val it = items.get(position)
                if (it is CustomMenuItem) {
                    callback?.onMenuItemClicked(it.itemId)
                }
            }
        }
    }

    /**
     * Keeps the menu item id next to the text and icon so a click can be traced back to the menu
     * item.
     */
    class CustomMenuItem(itemId: Int, text: String, icon: Drawable) :
        KMenuItemsAdapter.MenuItem(text, icon) {
        var itemId: Int = itemId
    }

    interface CustomMenuAdapterInterface {
        fun onMenuItemClicked(id: Int)
    }
}
