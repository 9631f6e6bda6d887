/*
 * Subclass of KDiscoverSectionItemView that assigns app and trackingHelper and runs initBaseView.
 * Unlike the sibling views, its onFinishInflate inflates no layout: on the first call it only
 * fires its notifier, and it calls the superclass on every call.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverSectionItemView_ extends KDiscoverSectionItemView implements HasViews {
    /**
     * Ensures that the notifier fires only once across repeated onFinishInflate calls.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverSectionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KDiscoverSectionItemView build(Context context) {
        KDiscoverSectionItemView_ view = new KDiscoverSectionItemView_(context);
        // Calls onFinishInflate so a view created in code goes through the same one-time
        // notification as one built by the framework.
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // The view's own notifier is current only during setup, and the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
