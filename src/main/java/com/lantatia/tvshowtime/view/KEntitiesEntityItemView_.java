/*
 * Displays one entity item by inflating R.layout.item_entities_entity into this FrameLayout. Setup
 * assigns the app, tracking helper and the default EventBus, then calls initBaseView; build forces
 * inflation. initPoster is overridden so the poster work always reaches the main thread, whichever
 * thread calls it.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KEntitiesEntityItemView_
        extends KEntitiesEntityItemView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KEntitiesEntityItemView_(Context context) {
        super(context);
        init_();
    }

    public static KEntitiesEntityItemView build(Context context) {
        KEntitiesEntityItemView_ instance = new KEntitiesEntityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The default EventBus instance is shared across the process, so events posted anywhere
        // through it can reach subscribers registered on it.
        bus = EventBus.getDefault();
        // Runs after bus is set, so initBaseView already has all three fields available.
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
            // Inflation is guarded by alreadyInflated_, so this runs once per instance.
            FrameLayout.inflate(getContext(), R.layout.item_entities_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void initPoster(@NotNull final RestEntity entity) {
        // The call is handed to UiThreadExecutor with an empty id and zero delay, and the parent's
        // initPoster then runs inside the Runnable on the main thread; the entity is captured as a
        // final local for that later run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEntitiesEntityItemView_
                        .super
                        .initPoster(entity);
            }
        }, 0L);
    }

}
