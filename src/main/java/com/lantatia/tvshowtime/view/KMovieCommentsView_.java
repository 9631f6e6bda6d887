/*
 * Subclass of KMovieCommentsView that sets app, trackingHelper, watchUtil and the default
 * EventBus, runs initBaseView, and inflates R.layout.movie_comments_view on the first
 * onFinishInflate. It also overrides loadMovieComments so that the inherited implementation runs
 * as a task posted to the UI thread rather than directly on the calling thread. The view must be
 * built and inflated before loadMovieComments is used, since the posted task runs the inherited
 * loading code against this view.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KMovieCommentsView_
        extends KMovieCommentsView
        implements HasViews
{

    /**
     * Guards onFinishInflate so the layout is inflated and the notifier fires at most once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMovieCommentsView_(final Context context) {
        super(context);
        init_();
    }

    public static KMovieCommentsView build(final Context context) {
        KMovieCommentsView_ instance = new KMovieCommentsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // This view's notifier is current only during init_; the old one is restored at the end.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        // Stores the default EventBus; this class never registers the view with it.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")

    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.movie_comments_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void loadMovieComments(@NotNull final KBaseAdapter<?, ?> adapter, final int position, @NotNull final RestMovie movie) {
        // The call is posted through UiThreadExecutor with a delay of 0 ms, so it runs on the main
        // thread after the current call returns, even when the caller is already on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call reaches the inherited loadMovieComments; a plain call
                // would go to this override and post the task again.
                KMovieCommentsView_.super.loadMovieComments(adapter, position, movie);
            }

        }
                , 0L);
    }

}
