/*
 * Wraps a swipe-item manager so that list adapters can expose swipe open and close state. Every
 * SwipeItemMangerInterface method is passed unchanged to one TZSwipeItemManager, which the adapter
 * creates for itself. Subclasses get the item binding from KBaseAdapter and the swipe bookkeeping
 * from this class.
 */
package com.lantatia.tvshowtime.adapter

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface
import com.daimajia.swipe.util.Attributes
import com.lantatia.tvshowtime.helper.TZSwipeItemManager
import com.lantatia.tvshowtime.view.KBaseSwipeItemView
import org.androidannotations.annotations.EBean

@EBean
abstract class KBaseSwipeAdapter<T : Any, V : KBaseSwipeItemView<T>> : KBaseAdapter<T, V>(), SwipeItemMangerInterface {
    /**
     * Built with this adapter as its owner, so the manager holds the open and closed state for
     * this adapter's rows.
     */
    var mItemManger: TZSwipeItemManager = TZSwipeItemManager(this)

    /**
     * Mode and the open item or layout state are read straight from the manager, so changing
     * mItemManger changes what every method here reports.
     */
    override fun getMode(): Attributes.Mode {
        return mItemManger.mode
    }

    override fun setMode(mode: Attributes.Mode) {
        mItemManger.mode = mode
    }

    override fun openItem(position: Int) {
        mItemManger.openItem(position)
    }

    override fun closeAllExcept(layout: SwipeLayout) {
        mItemManger.closeAllExcept(layout)
    }

    override fun closeItem(position: Int) {
        mItemManger.closeItem(position)
    }

    override fun closeAllItems() {
        mItemManger.closeAllItems()
    }

    override fun removeShownLayouts(layout: SwipeLayout) {
        mItemManger.removeShownLayouts(layout)
    }

    override fun isOpen(position: Int): Boolean {
        return mItemManger.isOpen(position)
    }

    override fun getOpenItems(): List<Int> {
        return mItemManger.openItems
    }

    override fun getOpenLayouts(): List<SwipeLayout> {
        return mItemManger.openLayouts
    }
}
