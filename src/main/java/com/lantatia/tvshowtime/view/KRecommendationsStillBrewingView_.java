/*
 * Extends KRecommendationsStillBrewingView by assigning the application and tracking helper,
 * running initBaseView, and inflating recommendations_still_brewing_view into itself the first
 * time onFinishInflate runs. It binds no click handlers and registers no view-changed listener of
 * its own.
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

public final class KRecommendationsStillBrewingView_
    extends KRecommendationsStillBrewingView
    implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KRecommendationsStillBrewingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Construction assigns the fields; the explicit onFinishInflate then inflates the layout, so
     * the returned view is ready to add to a hierarchy.
     */
    public static KRecommendationsStillBrewingView build(Context context) {
        KRecommendationsStillBrewingView_ instance = new KRecommendationsStillBrewingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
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
        // The flag stops a second call from inflating the layout again, while the superclass
        // onFinishInflate still runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.recommendations_still_brewing_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
