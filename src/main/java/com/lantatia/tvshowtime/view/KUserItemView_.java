/*
 * Builds a user list item. Construction injects the application and tracking helper and runs
 * initBaseView, and build calls onFinishInflate straight away. Unlike the other item views,
 * onFinishInflate here inflates no layout resource; it only fires the per-instance notifier once
 * and then calls the superclass.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserItemView_ extends KUserItemView implements HasViews {

    /**
     * Keeps the notifier from firing again on later onFinishInflate calls.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserItemView_(Context context) {
        super(context);
        init_();
    }

    public static KUserItemView build(Context context) {
        KUserItemView_ instance = new KUserItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The swap and restore keep any registration made during injection on this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Fires the notifier without inflating a layout first.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
