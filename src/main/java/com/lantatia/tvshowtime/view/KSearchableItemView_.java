/*
 * Builds a searchable item with just a Context constructor. init_ sets the app and tracking fields
 * under this view's own notifier and runs initBaseView, and onFinishInflate fires that notifier
 * once without inflating a layout.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KSearchableItemView_ extends KSearchableItemView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSearchableItemView_(Context context) {
        super(context);
        init_();
    }

    public static KSearchableItemView build(Context context) {
        KSearchableItemView_ instance = new KSearchableItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Listeners registered while this notifier is current, such as during initBaseView, attach
        // to this view. The old notifier is restored afterwards.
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
        // Later calls skip the notification but always reach super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
