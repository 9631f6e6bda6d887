/*
 * Builds a favorite show selection row. The constructor sets the app and tracking fields and runs
 * initBaseView under this view's own notifier. build then calls onFinishInflate, which inflates
 * item_all_time_favorite_entity into the view and notifies listeners. Only the first call does the
 * inflation; later calls go straight to the superclass.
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

public final class KSelectFavoriteShowItemView_
        extends KSelectFavoriteShowItemView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSelectFavoriteShowItemView_(Context context) {
        super(context);
        init_();
    }

    public static KSelectFavoriteShowItemView build(Context context) {
        KSelectFavoriteShowItemView_ instance = new KSelectFavoriteShowItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While onViewChangedNotifier_ is the current static notifier, registrations made by
        // initBaseView land on it. The old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Without this guard, a second call would attach a second copy of the layout's children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_all_time_favorite_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
