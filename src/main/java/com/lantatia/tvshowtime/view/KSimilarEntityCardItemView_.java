/*
 * Builds a card for a similar show or movie. Construction injects the application and tracking
 * helper, registers the view for view-changed callbacks and runs initBaseView. The first
 * onFinishInflate inflates item_similar_entity_card and triggers onViewChanged, which calls
 * initViews. Only a context constructor exists, so build is the single factory. The
 * updateMovieAdded and updateShowFollowed overrides hand the superclass logic to the main thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KSimilarEntityCardItemView_ extends KSimilarEntityCardItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KSimilarEntityCardItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view built in code does not receive it from a layout
     * inflater.
     */
    public static KSimilarEntityCardItemView build(Context context) {
        KSimilarEntityCardItemView_ instance = new KSimilarEntityCardItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration in init_ depends on this swap: the listener attaches to this instance's
        // notifier, which onFinishInflate fires.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Prevents a repeated onFinishInflate from inflating the card layout a second time and
        // running initViews again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_similar_entity_card, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Runs only after the card layout has been inflated, so initViews can find its children.
        initViews();
    }

    @Override
    public void updateMovieAdded(@NotNull final RestMovie movie) {
        // Queues the superclass update on the main thread with zero delay so callers on other
        // threads can use it. The update may run after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the superclass body. A plain call would
                // re-enter this override and keep queuing itself.
                KSimilarEntityCardItemView_.super.updateMovieAdded(movie);
            }
        }, 0L);
    }

    @Override
    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        // Gives a followed-show update the same main-thread handoff. The final parameter is
        // captured by the anonymous Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KSimilarEntityCardItemView_.super.updateShowFollowed(show);
            }
        }, 0L);
    }
}
