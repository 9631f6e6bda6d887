/*
 * Header view for new seasons that fills its app, tracking, watch and bus fields, inflates the
 * new-seasons header layout once, and hooks a click handler onto the mark-all button. init_
 * registers this view on its own notifier, so the notification sent after inflation reaches
 * onViewChanged, where the button is looked up and bound. updateShowWatched is rerouted so the
 * superclass update runs on the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowNewSeasonsHeaderView_ extends KShowNewSeasonsHeaderView implements HasViews, OnViewChangedListener
{
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowNewSeasonsHeaderView_(Context context) {
        super(context);
        init_();
    }

    public static KShowNewSeasonsHeaderView build(Context context) {
        KShowNewSeasonsHeaderView_ instance = new KShowNewSeasonsHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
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
            inflate(getContext(), R.layout.header_show_new_seasons, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup goes through internalFindViewById on the inflated layout. If the layout has
        // no view with this id, no listener is set and taps do nothing.
        View view_markAllEpisodesBtn = hasViews.internalFindViewById(R.id.markAllEpisodesBtn);
        if (view_markAllEpisodesBtn!= null) {
            view_markAllEpisodesBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each tap is forwarded to the superclass handler markAllEpisodesBtn of this
                    // outer view.
                    KShowNewSeasonsHeaderView_.this.markAllEpisodesBtn();
                }
            }
            );
        }
    }

    @Override
    public void updateShowWatched(@NotNull final RestNewTvShow show, final boolean watched) {
        // Each call is queued on the main thread with zero delay and returns before the update
        // runs. show and watched are final so the deferred task can capture them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                KShowNewSeasonsHeaderView_.super.updateShowWatched(show, watched);
            }
        }, 0L);
    }
}
