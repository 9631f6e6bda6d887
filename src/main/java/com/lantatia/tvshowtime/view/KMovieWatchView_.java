/*
 * Prepares a movie watch view: init_ fills the application, tracking, watch and language helpers
 * and the default EventBus, then calls initBaseView, all while this view's own
 * OnViewChangedNotifier is current so the listener registration attaches to it. build then calls
 * onFinishInflate, which inflates movie_watch_view into the view and notifies, leading to
 * onViewChanged and initViews once the children can be found. updateMovieWatched hands the
 * parent's update to the UI thread, so it may be called from background work.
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

public final class KMovieWatchView_
    extends KMovieWatchView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation and notification to the first onFinishInflate call only.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KMovieWatchView_(Context context) {
        super(context);
        init_();
    }

    public static KMovieWatchView build(Context context) {
        KMovieWatchView_ instance = new KMovieWatchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current; it is put back at the end so the
        // swap is undone even when another view is being set up around this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.watchUtil = WatchUtil_.getInstance_(getContext());
        this.langHelper = LangHelper_.getInstance_(getContext());
        // Goes to onViewChangedNotifier_ because it was made current above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating into this view before notifying lets initViews find the children.
            inflate(getContext(), R.layout.movie_watch_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public void updateMovieWatched(@NotNull final RestMovie movie) {
        // The parent's update runs later on the main thread, so the view is touched only there
        // whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KMovieWatchView_.super.updateMovieWatched(movie);
            }

        }
        , 0);
    }

}
