/*
 * Builds the watch-next view from the show_watch_next_view layout. init_ assigns the app,
 * tracking, adapter and event bus fields, registers onViewChanged and calls initBaseView. On the
 * first onFinishInflate the notifier calls onViewChanged, which wires the scroll control and then
 * runs initViews. scrollToNextEpisodeToWatch is always reposted to the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KShowWatchNextAdapter_;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class KShowWatchNextView_ extends KShowWatchNextView implements HasViews, OnViewChangedListener {

    /**
     * True after the first inflation, so later onFinishInflate calls skip straight to the parent's
     * version.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KShowWatchNextView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Triggers inflation itself because a view built in code gets no onFinishInflate callback from
     * the framework.
     */
    public static KShowWatchNextView build(Context context) {
        KShowWatchNextView_ instance = new KShowWatchNextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The adapter is obtained here, before initBaseView and before inflation, so it is already
        // set when initViews later runs.
        showWatchNextAdapter = KShowWatchNextAdapter_.getInstance_(getContext(), null);
        bus = EventBus.getDefault();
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
            inflate(getContext(), R.layout.show_watch_next_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout has no such id; the click handler is then skipped.
        View view_scrollToNextToWatch = hasViews.internalFindViewById(R.id.scrollToNextToWatch);
        if (view_scrollToNextToWatch != null) {
            view_scrollToNextToWatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    scrollToNextToWatch();
                }
            });
        }
        // Called after the click handler is set, on every notification; one notification happens
        // per instance through the guarded inflation.
        initViews();
    }

    @Override
    public void scrollToNextEpisodeToWatch(final boolean animate) {
        // Posts to the UI thread with zero delay; animate is passed through unchanged to the
        // inherited method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowWatchNextView_.super.scrollToNextEpisodeToWatch(animate);
            }
        }, 0L);
    }
}
