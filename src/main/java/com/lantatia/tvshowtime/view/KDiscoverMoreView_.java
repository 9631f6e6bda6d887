/*
 * Subclass of KDiscoverMoreView that assigns app and trackingHelper, runs initBaseView, and
 * inflates discover_landing_cta_view into itself. Because init_ registers this view on its own
 * notifier, the first onFinishInflate inflates the layout and then triggers onViewChanged.
 * onViewChanged routes clicks on the discoverLandingCtaWrapper view to the superclass method of
 * the same name.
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

public final class KDiscoverMoreView_ extends KDiscoverMoreView implements HasViews, OnViewChangedListener {
    /**
     * Ensures that repeated onFinishInflate calls inflate the layout and bind the click listener
     * only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverMoreView_(Context context) {
        super(context);
        init_();
    }

    public static KDiscoverMoreView build(Context context) {
        KDiscoverMoreView_ view = new KDiscoverMoreView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers on this view's notifier, which is current at this point, so the later
        // notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
            FrameLayout.inflate(getContext(), R.layout.discover_landing_cta_view, this);
            // Fires onViewChanged after inflation, because the wrapper view exists only once the
            // layout has been inflated.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Returns null if the layout lacks the id, and in that case the click is never bound.
        View discoverButtonWrapper = hasViews.internalFindViewById(R.id.discoverLandingCtaWrapper);
        if (discoverButtonWrapper != null) {
            discoverButtonWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    discoverLandingCtaWrapper();
                }
            });
        }
    }
}
