/*
 * Subclass of KDiscoverMoreFooterView that assigns app and trackingHelper, runs initBaseView, and
 * inflates discover_more_footer into itself the first time onFinishInflate runs. This class
 * registers no listener of its own on the notifier it fires.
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

public final class KDiscoverMoreFooterView_ extends KDiscoverMoreFooterView implements HasViews {
    /**
     * Ensures that repeated onFinishInflate calls inflate the footer layout only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverMoreFooterView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate because a view created in code would otherwise never inflate its
     * layout.
     */
    public static KDiscoverMoreFooterView build(Context context) {
        KDiscoverMoreFooterView_ view = new KDiscoverMoreFooterView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // The view's own notifier is made current during setup, and the previous notifier is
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
            FrameLayout.inflate(getContext(), R.layout.discover_more_footer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, whether or not inflation happened.
        super.onFinishInflate();
    }
}
