/*
 * Builds a searchable entity row. init_ fetches the input method service plus the app and tracking
 * fields, then runs initBaseView, and onFinishInflate inflates item_searchable_entity once.
 * updateMovieAdded and updateShowFollowed are moved onto the main thread, so they may be called
 * from any thread and return before the row changes.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class KSearchableEntityItemView_ extends KSearchableEntityItemView implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KSearchableEntityItemView_(Context context) {
        super(context);
        init_();
    }

    public static KSearchableEntityItemView build(Context context) {
        KSearchableEntityItemView_ instance = new KSearchableEntityItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is the current static one only during init_, so listeners
        // registered by initBaseView attach here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Looked up from the view's context; the cast matches the type Android returns for
        // INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong expected type fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The guard makes repeated calls skip inflation and notification but still reach
        // super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_searchable_entity, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateMovieAdded(final @NotNull RestMovie newMovie) {
        // Posted to the main thread. newMovie is captured by reference, so changes made to it
        // before the task runs are seen by the superclass body.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KSearchableEntityItemView_.super.updateMovieAdded(newMovie);
            }
        }, 0L);
    }

    @Override
    public void updateShowFollowed(final @NotNull RestNewTvShow newShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KSearchableEntityItemView_.super.updateShowFollowed(newShow);
            }
        }, 0L);
    }

}
