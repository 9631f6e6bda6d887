/*
 * Shows a menu resource as a custom popup list and relays item clicks. showPopupMenu inflates the
 * menu into a Menu object and binds it to a KCustomMenuAdapter whose click interface is this
 * helper. It then shows the list in a PopupWindow over the app bar. onMenuItemClicked forwards the
 * id to the caller's callback and dismisses the window. The callback, adapter and popup fields are
 * replaced on each call to showPopupMenu, so clicks reach the callback from the latest call.
 */
package com.lantatia.tvshowtime.helper

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.android.material.appbar.AppBarLayout
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.adapter.KCustomMenuAdapter
import com.lantatia.tvshowtime.adapter.KCustomMenuAdapter.CustomMenuAdapterInterface
import com.lantatia.tvshowtime.widget.LinearLayoutManagerWrapper
import org.androidannotations.annotations.EBean

@EBean
open class KCustomMenuHelper : CustomMenuAdapterInterface {

    var callback: CustomMenuAdapterInterface? = null
    var menuAdapter: KCustomMenuAdapter? = null
    var popup: PopupWindow? = null

    override fun onMenuItemClicked(id: Int) {
        // Forwards first, then dismisses; a null callback or popup skips that part.
        callback?.onMenuItemClicked(id)
        popup?.dismiss()
    }

    fun showPopupMenu(activity: Activity?, view: View, appBarLayout: AppBarLayout?, menuResource: Int, callback: CustomMenuAdapterInterface?, animation: Int = R.style.PopupWindowTopRightAnimationStyle) {
        this.callback = callback

        menuAdapter = KCustomMenuAdapter(view.context, this)

        // activity must not be null: the cast to a non-null FrameLayout throws otherwise, and that
        // cast is what lets later lines use activity without ?. The app bar only supplies layout
        // params, because the view is not attached to it.
        val popupView = activity?.layoutInflater?.inflate(R.layout.custom_menu_popup_layout, appBarLayout,false) as FrameLayout
        val rvMenuItems = popupView.findViewById<View>(R.id.menuItems) as RecyclerView
        rvMenuItems.layoutManager = LinearLayoutManagerWrapper(activity)

        // Draws dividers between items of view type 0, with none before the first item or after
        // the last.
        rvMenuItems.addItemDecoration(
                ItemDecorations.vertical(activity)
                        .first(R.drawable.item_decoration_none)
                        .after(false)
                        .type(0, R.drawable.horizontal_divider_custom_lists_menu)
                        .last(R.drawable.item_decoration_none)
                        .create()
        )

        // The PopupMenu is never shown; it only supplies an empty Menu to inflate the resource
        // into.
        val menu = PopupMenu(activity, null).menu
        activity.menuInflater.inflate(menuResource, menu)
        menuAdapter?.bind(menu)

        rvMenuItems.adapter = menuAdapter
        menuAdapter?.notifyDataSetChanged()

        // create the popup window
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.animationStyle = animation
        popupWindow.setBackgroundDrawable(ColorDrawable())

        // With the top-right gravity below, these offsets count from the top-right corner. For
        // example, a view at x 900 and y 20 gives offsets 850 and -30.
        val xOffset = view.x - 50
        val yOffset = view.y - 50

        // show the popup window
        popupWindow.showAtLocation(appBarLayout, Gravity.TOP or Gravity.RIGHT, xOffset.toInt(), yOffset.toInt())

        popup = popupWindow
    }

}
