/*
 * Each constructor ends with init, which installs a LinearLayoutManager built from this view's
 * context, vertical by default, so callers need not set one.
 */
package com.lantatia.tvshowtime.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

/**
 * ObservableRecyclerView that always gets a vertical LinearLayoutManager, whichever constructor is
 * used.
 */
public class LinearObservableRecyclerView extends ObservableRecyclerView {

    public LinearObservableRecyclerView(Context context) {
        super(context);
        init();
    }

    public LinearObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinearObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the superclass constructor, so it replaces any layout manager named in the XML
     * attributes.
     */
    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
