/*
 * Shows menu rows in a RecyclerView, each inflated from one layout holding a single text view.
 * Every MenuItem carries either resource ids or a ready string and drawable, and binding uses
 * whichever is set.
 */
package com.lantatia.tvshowtime.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.util.UiUtils
import com.lantatia.tvshowtime.widget.BaseTextView
import com.lantatia.tvshowtime.widget.BaseTextView_

abstract class KMenuItemsAdapter(val context: Context) : RecyclerView.Adapter<KMenuItemsAdapter.MenuViewHolder>() {

    var items = arrayListOf<KMenuItemsAdapter.MenuItem>()

    override fun getItemCount(): Int {
        return items.size
    }

    fun onDestroy() {
        items.clear()
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // A literal text wins over textRes; textRes is only looked up when text is null.
        holder.menuText?.text = items[position].text ?: context.getString(items[position].textRes)
        // Same precedence for the icon: a given Drawable is used directly, otherwise iconRes is
        // applied as a start drawable through UiUtils.
        if (items[position].icon != null)
            holder.menuText?.setCompoundDrawablesRelativeWithIntrinsicBounds(items[position].icon, null, null, null)
        else
            holder.menuText?.let {
                UiUtils.setStartCompoundDrawables(context, it, items[position].iconRes)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.menu_item_layout, parent, false)
        return MenuViewHolder(view)
    }

    /**
     * Resource-based items default both ids to -1; the secondary constructor leaves them at -1 and
     * sets text and icon instead.
     */
    open class MenuItem(val textRes: Int = -1, val iconRes: Int = -1) {

        constructor(text: String, icon: Drawable) : this() {
            this.text = text
            this.icon = icon
        }

        var text: String? = null
        var icon: Drawable? = null
    }

    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable because findViewById returns null when the inflated layout lacks this id, hence
         * the safe calls in binding.
         */
        val menuText: BaseTextView? = view.findViewById<BaseTextView_>(R.id.menuText)
    }
}
