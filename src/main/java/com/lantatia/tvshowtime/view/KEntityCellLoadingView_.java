/*
 * Inflates R.layout.entity_cell_loading_view as a loading cell and then calls initViews on the
 * result. The constructor wires the app and tracking helpers, registers the view with its own
 * notifier and calls initBaseView; build then triggers inflation, which fires the notifier and so
 * runs initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityCellLoadingView_
        extends KEntityCellLoadingView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityCellLoadingView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityCellLoadingView build(Context context) {
        KEntityCellLoadingView_ instance = new KEntityCellLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Because registration targets the notifier installed two lines up, this view hears only
        // its own inflation, not another view's.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View>T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            // Setting the flag before inflating means a nested onFinishInflate call during
            // inflation cannot enter this branch again.
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.entity_cell_loading_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The hasViews argument is ignored; initViews works on this view's own children.
        initViews();
    }

}
