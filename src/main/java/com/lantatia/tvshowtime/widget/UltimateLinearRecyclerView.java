package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * UltimateRecyclerView (with swipe-to-refresh) that always gets a vertical LinearLayoutManager:
 * the LinearRecyclerView under the name the list screens use.
 */
public class UltimateLinearRecyclerView extends LinearRecyclerView {

    public UltimateLinearRecyclerView(Context context) {
        super(context);
    }

    public UltimateLinearRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UltimateLinearRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
