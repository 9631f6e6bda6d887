/*
 * Episode card in the watch-next list that assigns the application, tracking, watch and language
 * helpers plus the default EventBus, then inflates item_show_watch_next_episode_card_view and
 * calls initViews once the layout exists. The card is subscribed to the bus only between
 * onAttachedToWindow and onDetachedFromWindow. updateEpisodeWatched is posted to the UI thread, so
 * a watch update reported from any thread is applied to the views there.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowWatchNextEpisodeCardItemView_
    extends KShowWatchNextEpisodeCardItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowWatchNextEpisodeCardItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowWatchNextEpisodeCardItemView build(Context context) {
        KShowWatchNextEpisodeCardItemView_ instance = new KShowWatchNextEpisodeCardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        langHelper = LangHelper_.getInstance_(getContext());
        // Registration comes after the helper fields but still while this view's notifier is
        // current, which ties onViewChanged to this instance's own inflation.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Subscribed only after the superclass attach work finishes, so events reach a fully
        // attached card.
        bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removed from the bus before the superclass detach work, keeping registration and
        // unregistration paired.
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_show_watch_next_episode_card_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per instance, right after the first inflation, so the views initViews uses are
        // present.
        initViews();
    }

    @Override
    public void updateEpisodeWatched(@NotNull final RestNewEpisode episode) {
        // Queued with zero delay so the superclass update touches the card's views only on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowWatchNextEpisodeCardItemView_.super.updateEpisodeWatched(episode);
            }
        }, 0L);
    }
}
