/*
 * Shows an entity's affiliations by inflating R.layout.entity_affiliations_view and then letting
 * initViews work on the inflated children. During setup the view registers itself on its own
 * notifier, so the notify fired after the first inflation calls onViewChanged, which runs
 * initViews. The affiliations adapter is obtained together with the app and tracking helpers
 * before initBaseView.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KAffiliationsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityAffiliationsView_
        extends KEntityAffiliationsView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityAffiliationsView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityAffiliationsView build(Context context) {
        KEntityAffiliationsView_ instance = new KEntityAffiliationsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter comes from getInstance_ with the view's context and a null second argument.
        affiliationsAdapter = KAffiliationsAdapter_.getInstance_(getContext(), null);
        // Registration must happen while this view's notifier is installed; after the swap back,
        // registering would attach to whatever notifier was active.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.entity_affiliations_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Reached only through the notify in onFinishInflate's guarded branch, so initViews runs
        // once, after the layout's children exist.
        initViews();
    }

}
