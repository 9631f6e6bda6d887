/*
 * A SlidingDrawer that will not take over touches falling inside a strip spanning the tab_slider's
 * left to right edges and its parent's top to bottom edges. Those touches go on to the child
 * views; touches anywhere else use the drawer's normal handling.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.lantatia.tvshowtime.R;

public class TZSlidingDrawer extends SlidingDrawer {

    public TZSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TZSlidingDrawer(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View tabSlider = findViewById(R.id.tab_slider);
        Rect rect = new Rect(tabSlider.getLeft(), ((View) tabSlider.getParent()).getTop(),
                tabSlider.getRight(), ((View) tabSlider.getParent()).getBottom());
        if (!rect.contains((int) event.getX(), (int) event.getY())) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves the touch with the child under it, so touches in the strip do
            // not move the drawer.
            return false;
        }
    }
}
