/*
 * Builds the user profile activities view. Construction injects the application, the tracking
 * helper and an activities adapter, registers the view for view-changed callbacks and runs
 * initBaseView. The first onFinishInflate inflates user_profile_activities_view and fires the
 * notifier, whose onViewChanged runs initViews. The adapter is assigned during construction,
 * before inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KUserProfileActivitiesAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KUserProfileActivitiesView_ extends KUserProfileActivitiesView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so initViews runs only once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KUserProfileActivitiesView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Forces inflation so the adapter and views are in place when build returns.
     */
    public static KUserProfileActivitiesView build(Context context) {
        KUserProfileActivitiesView_ instance = new KUserProfileActivitiesView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Obtains the adapter with this view's context and null as the second argument, before the
        // layout exists.
        activitiesAdapter = KUserProfileActivitiesAdapter_.getInstance_(getContext(), null);
        // Registered while this view's notifier is current, so the inflation in onFinishInflate
        // reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.user_profile_activities_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Runs after the layout is inflated, when both the child views and the adapter assigned in
        // init_ are present.
        initViews();
    }
}
