/*
 * Lets the pager's touch swiping be switched off. While isSwipeEnabled is false, both touch hooks
 * return false without calling ViewPager, so drags are neither intercepted nor move pages.
 */
package com.lantatia.tvshowtime.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * NonSwipeableViewPager is a ViewPager
 * whose touch swiping can be turned off.
 */
class NonSwipeableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    var isSwipeEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return isSwipeEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return isSwipeEnabled && super.onTouchEvent(event)
    }
}
