/*
 * End card for the watch-next list that assigns the application, tracking helper and default
 * EventBus, inflates show_watch_next_end_card_view once, and subscribes itself to the bus only
 * while attached to a window. Registering in onAttachedToWindow and unregistering in
 * onDetachedFromWindow keeps the two calls paired, so a detached card receives no events.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowWatchNextEndCardView_
    extends KShowWatchNextEndCardView
    implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowWatchNextEndCardView_(Context context) {
        super(context);
        init_();
    }

    public static KShowWatchNextEndCardView build(Context context) {
        KShowWatchNextEndCardView_ instance = new KShowWatchNextEndCardView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered after the superclass attach work, so the view is attached before any event
        // can reach it.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistered before the superclass detach work, so no event arrives while the view is
        // being torn down.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the end-card layout twice when both build() and the framework
        // call onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.show_watch_next_end_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
