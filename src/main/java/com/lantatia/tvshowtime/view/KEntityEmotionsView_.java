/*
 * Builds the emotions list view on top of KEntityEmotionsView, using the shared
 * entity_cell_recyclerview_view layout. init_ injects the application, tracking helper, emotions
 * adapter and default EventBus, then runs initBaseView and init. Inflation through build fires
 * onViewChanged, which calls initViews once the children exist.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KEmotionsAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KEntityEmotionsView_
    extends KEntityEmotionsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntityEmotionsView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because Android does not call it for views constructed in
     * code.
     */
    public static KEntityEmotionsView build(Context context) {
        KEntityEmotionsView_ instance = new KEntityEmotionsView_(context);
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

    /**
     * Swaps in this instance's notifier; registering later than the field assignments still works
     * because it stays current until the restore.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        emotionsAdapter = KEmotionsAdapter_.getInstance_(getContext(), null);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        init();
        // Restores the prior notifier so later constructions are unaffected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs only after inflation, so initViews can rely on the recycler layout's children.
        initViews();
    }

}
