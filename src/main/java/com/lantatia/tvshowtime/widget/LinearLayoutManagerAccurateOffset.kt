package com.lantatia.tvshowtime.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Calculates heights of children in onLayoutCompleted() and stores them in childSizesMap
 * Implemented computeVerticalScrollOffset() to use data from childSizesMap to report the scroll offset.
 */
class LinearLayoutManagerAccurateOffset(context: Context?) : LinearLayoutManagerWrapper(context, VERTICAL, false) {
    /**
     * Keyed by adapter position. Heights stay from earlier layouts, so items scrolled off screen
     * still count.
     */
    private val childSizesMap: MutableMap<Int, Int> = LinkedHashMap()
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }
        val firstChild = getChildAt(0) ?: return 0
        val firstChildPosition = getPosition(firstChild)
        // Starts from the first child's top offset, so the hidden part of a partly scrolled child
        // is included.
        var scrolledY = -firstChild.y.toInt()

        // add heights of the items that are not shown now
        for (i in 0 until firstChildPosition) {
            // Positions never laid out add 0, so the offset stays low until those items are
            // measured.
            scrolledY += childSizesMap[i] ?: 0
        }
        return scrolledY
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child?.let {
                childSizesMap[getPosition(it)] = child.height
            }
        }
    }

}
