/*
 * Builds the episode overview on top of KEpisodeInfoOverviewView. The constructor injects the app,
 * tracking helper and GoogleUtil before initBaseView, and build() then inflates
 * episode_info_overview_view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEpisodeInfoOverviewView_
    extends KEpisodeInfoOverviewView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEpisodeInfoOverviewView_(Context context) {
        super(context);
        init_();
    }

    public static KEpisodeInfoOverviewView build(Context context) {
        KEpisodeInfoOverviewView_ instance = new KEpisodeInfoOverviewView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // initBaseView runs here, inside the constructor and before build() inflates anything, so
        // no child views exist yet when it runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        trackingHelper = com.lantatia.tvshowtime.tracking.TrackingHelper_.getInstance_(getContext());
        googleUtil = com.lantatia.tvshowtime.util.GoogleUtil_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Inflation happens at most once per instance, however many times this is called.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.episode_info_overview_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
