/*
 * Each constructor ends with init, which gives the list a SpeedyLinearLayoutManager so that
 * smoothScrollToPosition uses its fast scroller.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that always gets a vertical SpeedyLinearLayoutManager, whichever constructor is
 * used.
 */
public class SpeedyLinearRecyclerView extends RecyclerView {

    public SpeedyLinearRecyclerView(Context context) {
        super(context);
        init();
    }

    public SpeedyLinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedyLinearRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the superclass constructor, so it replaces any layout manager named in the XML
     * attributes.
     */
    private void init() {
        setLayoutManager(new SpeedyLinearLayoutManager(getContext()));
    }
}
