package com.lantatia.tvshowtime.util

import androidx.viewpager2.widget.ViewPager2

abstract class ViewPagerCallbackListener : ViewPager2.OnPageChangeCallback() {
    private var mScrollDirection: ScrollDirection = ScrollDirection.UNKNOWN

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // For any non-NaN offset one of the first two branches applies. Offsets up to 0.5 give
        // RIGHT, larger ones give LEFT.
        when {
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

    abstract fun onPageSwiped(position: Int, isRightDirection: Boolean)

    enum class ScrollDirection {
        UNKNOWN, RIGHT, LEFT
    }
}
