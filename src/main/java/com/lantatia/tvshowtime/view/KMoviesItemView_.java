/*
 * Builds a movie item view from item_entities_entity: init_ fills the application, tracking, watch
 * and language helpers and the default EventBus before initBaseView, with this view's own notifier
 * current so its listener registration stays with it. build then calls onFinishInflate, which
 * inflates the layout once and notifies, so onViewChanged calls initViews after the children
 * exist. updateMovieWatched forwards to the parent on the UI thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KMoviesItemView_
    extends KMoviesItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call; later calls skip inflation and notification.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMoviesItemView_(Context context) {
        super(context);
        init_();
    }

    public static KMoviesItemView build(Context context) {
        KMoviesItemView_ instance = new KMoviesItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Made current so the registration below attaches here; the previous notifier is restored
        // at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.watchUtil = WatchUtil_.getInstance_(getContext());
        this.langHelper = LangHelper_.getInstance_(getContext());
        // This view is registered as the listener that onViewChanged belongs to.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong expected type surfaces where the result is used.
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_entities_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void updateMovieWatched(@NotNull final RestMovie movie) {
        // Returns at once; the parent's update runs later on the main thread, so it may be
        // requested from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KMoviesItemView_.super.updateMovieWatched(movie);
            }

        }
        , 0);
    }

}
