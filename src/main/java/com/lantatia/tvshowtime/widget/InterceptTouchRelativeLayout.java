/*
 * Each event goes to the listener first, and then the method returns whatever RelativeLayout
 * would. Watching touches therefore never changes which view receives them.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that shows every touch passing through it to a listener, without consuming it.
 */
public class InterceptTouchRelativeLayout extends RelativeLayout {

    /**
     * onInterceptTouchEvent sees events on their way down to children. onTouchEvent sees only the
     * events this layout handles itself, such as a gesture no child took.
     */
    public interface InterceptTouchListener {
        void onInterceptTouchEvent(MotionEvent ev);

        void onTouchEvent(MotionEvent event);
    }

    private InterceptTouchListener listener;

    public InterceptTouchRelativeLayout(Context context) {
        super(context);
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(InterceptTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener set, events pass straight through.
        if (listener != null) {
            listener.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener cannot consume the event; the return value is RelativeLayout's own.
        if (listener != null) {
            listener.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
