/*
 * Season item view subclass that fills its app, tracking, adapter, watch, language and bus fields,
 * inflates the season item layout once, and routes the notification after inflation to initViews.
 * sendExpandedEventIfNecessary and updateSeasonWatched are overridden only to defer the superclass
 * work to the main thread. Each call returns before that superclass code runs.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KSeasonEpisodesAdapter_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowSeasonItemView_ extends KShowSeasonItemView implements HasViews, OnViewChangedListener
{
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowSeasonItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowSeasonItemView build(Context context) {
        KShowSeasonItemView_ instance = new KShowSeasonItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        // The episodes adapter comes from getInstance_ with the context and a null second
        // argument. It is set before initBaseView and initViews run.
        episodesAdapter = KSeasonEpisodesAdapter_.getInstance_(getContext(), null);
        watchUtil = WatchUtil_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        // Registering while this instance's notifier is current means the notify in
        // onFinishInflate calls onViewChanged here. Registering after the restore below would
        // attach to the caller's notifier instead.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_show_season_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void sendExpandedEventIfNecessary() {
        // Queued on the main thread with no delay; each call posts its own task, so two calls run
        // the superclass method twice.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KShowSeasonItemView_.super.sendExpandedEventIfNecessary();
            }
        }, 0L);
    }

    @Override
    public void updateSeasonWatched(@NotNull final RestNewTvShow show, final boolean watched) {
        // Same deferral: show and watched are captured as finals and passed unchanged to the
        // superclass on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KShowSeasonItemView_.super.updateSeasonWatched(show, watched);
            }
        }, 0L);
    }
}
