/*
 * Relays gestures made on a profile header to the pages of a ViewPager that is set on it. Every
 * touch is first dispatched to the header's own children as usual. Then, when a pager is set and
 * the gesture detector accepts the event, the same event is shifted upward and handed to the first
 * child of each page. Each constructor builds the detector through init.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lantatia.tvshowtime.R;

public class ProfileHeaderLayout extends RelativeLayout {

    protected GestureDetectorCompat gestureDetector;
    private ViewPager pager;

    public ProfileHeaderLayout(Context context) {
        super(context);
        init();
    }

    public ProfileHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Creates the detector with a listener that accepts down, scroll and fling, so the detector
     * returns true for those events and they get forwarded.
     */
    private void init() {
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
    }

    /**
     * Until this is called, pager is null and no event is forwarded.
     */
    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The header's own children get the event first, and their result is what gets returned,
        // unless the event is also forwarded, in which case it is reported as handled.
        boolean handled = super.dispatchTouchEvent(ev);
        if (pager != null && gestureDetector.onTouchEvent(ev)) {
            handled = true;
            // offsetLocation changes ev itself, so the shifted coordinates stay on the event after
            // this method returns; with a header height of 100 px, y moves by -500 px.
            ev.offsetLocation(0, -5 * getResources().getDimensionPixelSize(R.dimen.profile_header_height));
            View view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                view = pager.getChildAt(i);
                // Only pages that are ViewGroups are reached, and each gets the event through its
                // first child alone. Every page sees the same shifted coordinates, because the
                // offset is applied once before the loop.
                if (view instanceof ViewGroup)
                    ((ViewGroup)view).getChildAt(0).dispatchTouchEvent(ev);
            }
        }
        return handled;
    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                               float velocityY) {
            return true;
        }
    }
}
