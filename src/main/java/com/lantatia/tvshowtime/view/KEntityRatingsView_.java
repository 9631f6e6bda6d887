/*
 * Builds the ratings view for an entity. The constructor fills the app, tracking and
 * ratings-adapter fields, then runs initBaseView and init. onFinishInflate inflates
 * entity_ratings_view into this view, and only on its first call. That inflation notifies this
 * view's own notifier, with this object registered as its listener, so initViews runs only once
 * the child views exist. Instances created in code must come from build, which forces that
 * inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KRatingsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityRatingsView_
    extends KEntityRatingsView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityRatingsView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityRatingsView build(Context context) {
        KEntityRatingsView_ instance = new KEntityRatingsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swapping in this view's notifier makes the registration below attach to it. Restoring
        // the previous notifier afterwards leaves any enclosing view's notifier untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter is fetched before initBaseView and init run, so both can already use it.
        ratingsAdapter = KRatingsAdapter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated call, such as build's call followed by another, from inflating
        // the layout twice. super.onFinishInflate still runs every time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_ratings_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
