/*
 * Wires the base view's dependencies and runs its setup without inflating any layout. The
 * constructor calls init_, which sets app, trackingHelper and optionAdapter and then runs
 * initBaseView while this view's notifier is current. build then calls onFinishInflate, which
 * notifies that notifier once. This class registers no listener of its own.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KExploreFilteringOptionAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets app, trackingHelper and optionAdapter before initBaseView(). No layout is inflated here,
 * so the view has no children of its own.
 */
public final class KExploreFilteringOptionItemView_
    extends KExploreFilteringOptionItemView
    implements HasViews {

    /**
     * Limits the notify in onFinishInflate to a single run if the method is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KExploreFilteringOptionItemView_(Context context) {
        super(context);
        init_();
    }

    public static KExploreFilteringOptionItemView build(Context context) {
        KExploreFilteringOptionItemView_ instance = new KExploreFilteringOptionItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is swapped in so listeners registered during setup attach to this
        // view. It is then restored so an enclosing construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        optionAdapter = KExploreFilteringOptionAdapter_.getInstance_(getContext());
        // initBaseView runs last so it sees the three fields already set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
