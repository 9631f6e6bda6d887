/*
 * Subclass of KDiscoverMoreLoadingView that assigns app and trackingHelper, runs initBaseView, and
 * inflates discover_more_loading_view into itself on the first onFinishInflate. This class
 * registers no onViewChanged listener of its own.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KDiscoverMoreLoadingView_ extends KDiscoverMoreLoadingView implements HasViews {
    /**
     * Ensures that repeated onFinishInflate calls inflate the loading layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverMoreLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate because a view created in code would otherwise never inflate its
     * layout.
     */
    public static KDiscoverMoreLoadingView build(Context context) {
        KDiscoverMoreLoadingView_ view = new KDiscoverMoreLoadingView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // The view's own notifier is current only while setup runs, and the previous notifier is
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
            FrameLayout.inflate(getContext(), R.layout.discover_more_loading_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, whether or not inflation happened.
        super.onFinishInflate();
    }
}
