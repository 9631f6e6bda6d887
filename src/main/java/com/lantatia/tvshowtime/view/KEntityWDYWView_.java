/*
 * Builds the where-did-you-watch list view. The constructor assigns the app, tracking and WDYW
 * adapter fields, registers this object as a listener on its own notifier, and runs initBaseView
 * and init. The first onFinishInflate inflates entity_cell_recyclerview_view into this view and
 * notifies the notifier. That notification calls onViewChanged, which runs initViews now that the
 * children exist. build is the creation path for code, because it forces that inflation.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KEntityWDYWAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityWDYWView_
    extends KEntityWDYWView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityWDYWView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityWDYWView build(Context context) {
        KEntityWDYWView_ instance = new KEntityWDYWView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration happens while this notifier is current; the previous one is restored once
        // init has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // Adapter is in place before init and before initViews are reached.
        wdywAdapter = KEntityWDYWAdapter_.getInstance_(getContext(), null);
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
        if (!alreadyInflated_) {
            // Guarding inflation also keeps initViews to a single run per instance.
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.entity_cell_recyclerview_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

}
