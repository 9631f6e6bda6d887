package com.lantatia.tvshowtime.widget;

import android.content.Context;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

/**
 * The flexible adapter's smooth-scrolling grid, without predictive item animations (see
 * LinearLayoutManagerWrapper).
 */
public class SmoothScrollGridLayoutManagerWrapper extends SmoothScrollGridLayoutManager {

    public SmoothScrollGridLayoutManagerWrapper(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
