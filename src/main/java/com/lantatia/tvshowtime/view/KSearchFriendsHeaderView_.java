/*
 * Builds the search-friends header with only a Context constructor. init_ sets the app and
 * tracking fields before initBaseView runs, and onFinishInflate notifies listeners once without
 * inflating any layout.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KSearchFriendsHeaderView_ extends KSearchFriendsHeaderView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSearchFriendsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static KSearchFriendsHeaderView build(Context context) {
        KSearchFriendsHeaderView_ instance = new KSearchFriendsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // While this view's notifier is the current static one, listeners registered during
        // initBaseView attach to it. The previous notifier is put back afterwards.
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
        // The flag keeps the notification to the first call, while super.onFinishInflate still
        // runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
