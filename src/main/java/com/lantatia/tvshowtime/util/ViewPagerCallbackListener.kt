package com.lantatia.tvshowtime.util

import androidx.viewpager2.widget.ViewPager2

abstract class ViewPagerCallbackListener : ViewPager2.OnPageChangeCallback() {
    private var mScrollDirection: ScrollDirection = ScrollDirection.UNKNOWN

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // The first callback of a scroll sets the direction: a drag toward the next page starts
        // at an offset near 0 (RIGHT), one toward the previous page near 1 (LEFT). Later callbacks
        // keep it, so a drag past the midpoint is still reported in its own direction.
        when {
            mScrollDirection != ScrollDirection.UNKNOWN -> Unit
            (1 - positionOffset) >= 0.5 -> {
                mScrollDirection = ScrollDirection.RIGHT
            }
            (1 - positionOffset) <= 0.5 -> {
                mScrollDirection = ScrollDirection.LEFT
            }
            else -> {
                mScrollDirection = ScrollDirection.UNKNOWN
            }
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // A selection made before any scroll callback is not reported as a swipe.
        if (mScrollDirection != ScrollDirection.UNKNOWN) {
            onPageSwiped(position, mScrollDirection == ScrollDirection.RIGHT)
        }
        super.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Cleared once the pager settles, so the next scroll sets its own direction.
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            mScrollDirection = ScrollDirection.UNKNOWN
        }
        super.onPageScrollStateChanged(state)
    }

    abstract fun onPageSwiped(position: Int, isRightDirection: Boolean)

    enum class ScrollDirection {
        UNKNOWN, RIGHT, LEFT
    }
}
