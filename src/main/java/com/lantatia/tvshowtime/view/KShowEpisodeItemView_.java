/*
 * Episode item view subclass that injects its helpers, inflates the episode item layout once, and
 * listens on the default EventBus while attached to a window. Construction runs init_, which fills
 * the app, tracking, onboarding, watch, language and bus fields and registers the view on its own
 * notifier. The notification sent later from onFinishInflate lands in onViewChanged, which runs
 * initViews. updateEpisodeWatched is rerouted so the superclass update runs on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowEpisodeItemView_ extends KShowEpisodeItemView implements HasViews, OnViewChangedListener
{
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowEpisodeItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowEpisodeItemView build(Context context) {
        KShowEpisodeItemView_ instance = new KShowEpisodeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        onboardingHelper = OnboardingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The bus is assigned during construction, before any attach, because onAttachedToWindow
        // registers with it.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onAttachedToWindow() {
        // Registration here and the unregister in onDetachedFromWindow are paired per attach, so
        // bus events reach this view only while it is attached. EventBus rejects registering a
        // subscriber that is already registered, and this pairing keeps that from happening.
        super.onAttachedToWindow();
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_show_episode_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void updateEpisodeWatched(@NotNull final RestNewEpisode episode) {
        // The call is queued on the main thread with no delay and returns at once, so background
        // threads can call it; the superclass update runs later.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KShowEpisodeItemView_.super.updateEpisodeWatched(episode);
            }
        }, 0L);
    }
}
