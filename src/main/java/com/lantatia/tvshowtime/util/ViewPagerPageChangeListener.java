/*
 * Base listener that reports a finished page change together with the direction of the swipe
 * behind it. The direction is fixed by the first onPageScrolled call after the pager goes idle,
 * kept until it is idle again, and passed to onPageSwiped when onPageSelected fires; subclasses
 * implement only onPageSwiped.
 */
package com.lantatia.tvshowtime.util;

import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

    private int SCROLLING_RIGHT = 0;
    private int SCROLLING_LEFT = 1;
    private int SCROLLING_UNDETERMINED = 2;

    private int currentScrollDirection = SCROLLING_UNDETERMINED;

    private boolean isScrollDirectionUndetermined() {
        return currentScrollDirection == SCROLLING_UNDETERMINED;
    }

    private boolean isScrollingLeft() {
        return currentScrollDirection == SCROLLING_LEFT;
    }

    private boolean isScrollingRight() {
        return currentScrollDirection == SCROLLING_RIGHT;
    }

    private void setScrollingDirection(float positionOffset) {
        // Offset 0.1 gives 1 - 0.1 = 0.9, at least 0.5, so right; offset 0.9 gives 0.1, so left;
        // exactly 0.5 takes the first branch and sets right.
        if ((1 - positionOffset) >= 0.5) {
            this.currentScrollDirection = SCROLLING_RIGHT;
        } else if ((1 - positionOffset) <= 0.5) {
            this.currentScrollDirection = SCROLLING_LEFT;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE; clearing the direction here lets the next
        // gesture set a new one.
        if (state == 0) {
            this.currentScrollDirection = SCROLLING_UNDETERMINED;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Only the first scroll event after idle sets the direction; later events in the same
        // gesture leave it unchanged.
        if (isScrollDirectionUndetermined()) {
            setScrollingDirection(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        /**
         * in the case the user is scrolling the view. This handles the case
         * where the user takes their finger off the view after scrolling the
         * view.
         */
        if (currentScrollDirection == SCROLLING_RIGHT
                || currentScrollDirection == SCROLLING_LEFT) {
            onPageSwiped(position, this.currentScrollDirection == SCROLLING_RIGHT);
        }

    }

    public abstract void onPageSwiped(int newPosition, boolean goingRight);

}
