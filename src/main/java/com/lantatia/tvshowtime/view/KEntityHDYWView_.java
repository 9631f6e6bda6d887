/*
 * Builds the how-did-you-watch list on top of KEntityHDYWView, reusing the
 * entity_cell_recyclerview_view layout. init_ injects the application, tracking helper and HDYW
 * adapter, registers this view for view-change notice and runs initBaseView and init. build then
 * inflates once, and the notice calls initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KEntityHDYWAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityHDYWView_
    extends KEntityHDYWView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so inflation and initViews happen once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityHDYWView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Code-constructed views get no onFinishInflate from Android, hence the explicit call.
     */
    public static KEntityHDYWView build(Context context) {
        KEntityHDYWView_ instance = new KEntityHDYWView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // The layout is inflated only on the first call.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_cell_recyclerview_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        hdywAdapter = KEntityHDYWAdapter_.getInstance_(getContext(), null);
        // Registered while this instance's notifier is current, so only its own inflation triggers
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        init();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Reached only after inflation, so initViews always finds the recycler layout.
        initViews();
    }

}
