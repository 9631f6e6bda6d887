/*
 * Shows an entity's cast list from R.layout.entity_cast_view, using a cast-cards adapter fetched
 * during setup. init_ assigns the dependencies, registers this view for view-changed callbacks,
 * then calls initBaseView and init; inflation later triggers onViewChanged, which calls initViews.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KCastCardsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KEntityCastView_
        extends KEntityCastView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityCastView_(Context context) {
        super(context);
        init_();
    }

    public static KEntityCastView build(Context context) {
        KEntityCastView_ instance = new KEntityCastView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter is assigned first, so it is already set when initBaseView and init run.
        castAdapter = KCastCardsAdapter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        // init runs in the constructor, before any inflation, so it executes before initViews;
        // this assumes init needs no inflated children.
        init();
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
            FrameLayout.inflate(getContext(), R.layout.entity_cast_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called from the notifier once the layout is inflated; a second onFinishInflate does not
        // repeat it.
        initViews();
    }

}
