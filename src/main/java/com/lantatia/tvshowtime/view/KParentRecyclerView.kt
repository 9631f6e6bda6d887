package com.lantatia.tvshowtime.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Vertical list whose rows may scroll sideways themselves (carousels). A mostly horizontal drag
 * that starts on such a row is left to the row instead of scrolling this list.
 */
open class KParentRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * A row that can scroll sideways. While canChildScroll() is true, the parent lets horizontal
     * drags on it through.
     */
    interface ScrollableChild {
        fun canChildScroll(): Boolean
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f
    private var touchedChild: ScrollableChild? = null

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                touchedChild = findChildViewUnder(e.x, e.y) as? ScrollableChild
            }
            MotionEvent.ACTION_MOVE -> {
                val child = touchedChild
                if (child != null && child.canChildScroll()) {
                    val dx = abs(e.x - initialX)
                    val dy = abs(e.y - initialY)
                    if (dx > touchSlop && dx > dy) {
                        return false
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchedChild = null
        }
        return super.onInterceptTouchEvent(e)
    }
}
