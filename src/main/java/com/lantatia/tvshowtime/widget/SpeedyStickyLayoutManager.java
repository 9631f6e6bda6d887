/*
 * Each call to smoothScrollToPosition builds a new LinearSmoothScroller. Its speed reuses
 * SpeedyLinearLayoutManager's constant, so both managers scroll at one rate.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler;

/**
 * Sticky-header layout manager with the fast smooth scroll of SpeedyLinearLayoutManager.
 */
public class SpeedyStickyLayoutManager extends StickyLayoutManager {

    public SpeedyStickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context, headerHandler);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Result is milliseconds per pixel. At 480 dpi this is 5 / 480, about 0.0104, so
                // 4800 pixels take about 50 ms.
                return SpeedyLinearLayoutManager.MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // The target is an adapter position, and this manager runs the scroller.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
