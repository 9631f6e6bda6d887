/*
 * Subclass of KMovieItemView that sets app and trackingHelper and runs initBaseView from its
 * constructor. Unlike the other views here, its onFinishInflate inflates no layout: on the first
 * call it only fires the notifier. build calls onFinishInflate so that a view made in code is in
 * the same state as one inflated from XML.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KMovieItemView_
        extends KMovieItemView
        implements HasViews
{

    /**
     * Lets the notifier fire only on the first onFinishInflate; later calls only pass through to
     * super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMovieItemView_(final Context context) {
        super(context);
        init_();
    }

    public static KMovieItemView build(final Context context) {
        KMovieItemView_ instance = new KMovieItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier while the fields are set, then restores the previous one.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // No layout is inflated here, so any child views must come from elsewhere, such as XML
            // children or the superclass.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
