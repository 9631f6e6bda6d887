/*
 * Turns itself into a loading placeholder by inflating R.layout.empty_entities_loading_view into
 * this FrameLayout, after the app and tracking singletons are assigned and initBaseView has run.
 * Callers get a ready instance from build, which constructs the view and then forces inflation.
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

public final class KEmptyEntitiesLoadingView_
        extends KEmptyEntitiesLoadingView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEmptyEntitiesLoadingView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A bare constructor leaves the view childless, so build calls onFinishInflate itself to
     * return an instance whose layout is already inflated.
     */
    public static KEmptyEntitiesLoadingView build(Context context) {
        KEmptyEntitiesLoadingView_ instance = new KEmptyEntitiesLoadingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this view's notifier is installed, any listener registered during setup attaches
        // here; restoring the previous notifier afterwards keeps an outer view that is still being
        // built attached to its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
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
        // The flag makes inflation happen once even if onFinishInflate is called by build and
        // again later; super.onFinishInflate runs on every call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.empty_entities_loading_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
