/*
 * Changes how non-touch (fling) nested pre-scrolls are dispatched, based on the app bar state
 * reported through AppBarTracking. While the bar is idle, a downward scroll is reported as
 * consumed when the bar is expanded. An upward scroll is reported as consumed when the first
 * item's top edge can absorb it. setAppBarTracking and a LinearLayoutManager must be set before a
 * fling reaches dispatchNestedPreScroll.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AppBarRecyclerView extends RecyclerView {

    private AppBarTracking mAppBarTracking; 
    private LinearLayoutManager mLayoutManager;
    private int mTopPos;
    private View mView;

    public AppBarRecyclerView(Context context) {
        this(context, null);
    }

    public AppBarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAppBarTracking(AppBarTracking appBarTracking) {
        mAppBarTracking = appBarTracking;
    }

    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast accepts only a LinearLayoutManager or one of its subclasses; any other manager
        // throws ClassCastException here.
        mLayoutManager = (LinearLayoutManager) getLayoutManager();
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, final int[] consumed, final int[] offsetInWindow, int type) {
        // Touch scrolls and disabled nested scrolling skip straight to the normal dispatch. A null
        // mAppBarTracking would throw on the first fling.
        if (type == ViewCompat.TYPE_NON_TOUCH && mAppBarTracking.isAppBarIdle() && isNestedScrollingEnabled()) {
            if (dy > 0) {
                if (mAppBarTracking.isAppBarExpanded()) {
                    // Reporting all of dy as consumed, without calling the parent, leaves nothing
                    // for the list to scroll.
                    consumed[1] = dy;
                    return true;
                }
            } else {
                mTopPos = mLayoutManager.findFirstVisibleItemPosition();
                if (mTopPos == 0){
                    mView = mLayoutManager.findViewByPosition(mTopPos);
                    // Example: first item top = -30 and dy = -50 gives 30 - 50 = -20 ≤ 0, so
                    // consumed becomes -50 + 30 = -20. With dy = -10 the sum is 20, and the scroll
                    // goes through the normal dispatch instead.
                    if (-mView.getTop() + dy <= 0) {
                        consumed[1] = dy - mView.getTop();
                        return true;
                    }
                }
            }
        }

        boolean hasScrolled = super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);

        // When nested scrolling is disabled, any vertical window offset reported by the parent is
        // cleared.
        if (offsetInWindow != null && !isNestedScrollingEnabled()) {
            if (offsetInWindow[1] != 0) {
                offsetInWindow[1] = 0;
            }
        }
        
        return hasScrolled;
    }
}
