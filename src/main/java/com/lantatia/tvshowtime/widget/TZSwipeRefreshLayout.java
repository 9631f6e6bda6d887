package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantatia.tvshowtime.R;

/**
 * SwipeRefreshLayout with the app's refresh spinner colour, the one the other list screens pass to
 * their refresh views.
 */
public class TZSwipeRefreshLayout extends SwipeRefreshLayout {

    public TZSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public TZSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setColorSchemeResources(R.color.saffron);
    }
}
