/*
 * Sets up the filters bar view: init_ sets the application, tracking helper and event bus,
 * registers the view as its own view-changed listener and calls initBaseView. onFinishInflate
 * inflates the filters bar layout once, and that fires onViewChanged. onViewChanged binds the
 * activeFilters and btFilters clicks to the methods of the same names. Each constructor runs
 * init_, and each build overload adds an explicit onFinishInflate call because a view made in code
 * is not inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KFiltersBarView_
        extends KFiltersBarView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KFiltersBarView_(Context context) {
        super(context);
        init_();
    }

    public static KFiltersBarView build(Context context) {
        KFiltersBarView_ instance = new KFiltersBarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        final OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to the notifier swapped in on the line above, so onViewChanged fires
        // only for this view's own inflation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.filters_bar_view, this);
            // Calls onViewChanged here, after inflation, so the click targets exist when they are
            // looked up.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup returns null if the inflated layout has no such id; the checks below then
        // skip that listener rather than fail.
        View activeFilters = hasViews.internalFindViewById(R.id.activeFilters);
        View btFilters = hasViews.internalFindViewById(R.id.btFilters);
        if (activeFilters!= null) {
            activeFilters.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    activeFilters();
                }
            });
        }
        if (btFilters!= null) {
            btFilters.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    btFilters();
                }
            });
        }
    }

    /**
     * Same pattern as build(Context), with the XML attributes passed through to the super
     * constructor.
     */
    public static KFiltersBarView build(Context context, AttributeSet attrs) {
        KFiltersBarView_ instance = new KFiltersBarView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public KFiltersBarView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KFiltersBarView build(Context context, AttributeSet attrs, int defStyle) {
        KFiltersBarView_ instance = new KFiltersBarView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public KFiltersBarView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }
}
