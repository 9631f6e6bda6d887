/*
 * Extends SeasonProgressItemView with a row view that, on construction, fills in the application,
 * tracking helper, watch helper and default EventBus, then runs the superclass's initBaseView. It
 * inflates item_season_progress into itself once and binds the season widgets to the superclass's
 * fields by id. It registers with the bus only while attached to a window. The five watch-state
 * methods are posted to the main thread rather than run on the caller's thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;

public final class SeasonProgressItemView_ extends SeasonProgressItemView implements HasViews, OnViewChangedListener {
    /**
     * Guards inflation: build calls onFinishInflate explicitly, so without the flag a second call
     * would inflate the layout again and add duplicate children.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; listeners registered while it is installed in init_ receive
     * onViewChanged once the layout has been inflated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SeasonProgressItemView_(Context context) {
        super(context);
        init_();
    }

    public static SeasonProgressItemView build(Context context) {
        SeasonProgressItemView_ instance = new SeasonProgressItemView_(context);
        // A view built in code never has onFinishInflate called by the framework, so it is called
        // here; without it the widget fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Installs this instance's notifier so the registration below attaches to it, and keeps
        // the previous one to restore at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = TVShowTimeApplication_.getInstance();
        this.trackingHelper = TrackingHelper_.getInstance_(getContext());
        this.watchUtil = WatchUtil_.getInstance_(getContext());
        this.bus = EventBus.getDefault();
        // Runs after every dependency field is set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps the bus from holding views that
        // are off screen; the two must stay paired.
        this.bus.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        this.bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, then notifyViewChanged calls onViewChanged to
            // fill the fields from the new children.
            inflate(getContext(), R.layout.item_season_progress, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is absent from the inflated layout.
        seasonStatusWrapper = hasViews.internalFindViewById(R.id.seasonStatusWrapper);
        seasonStatus = (ImageView) hasViews.internalFindViewById(R.id.seasonStatus);
        seasonNumber = (TextView) hasViews.internalFindViewById(R.id.seasonNumber);
        seasonNumberGhost = (TextView) hasViews.internalFindViewById(R.id.seasonNumberGhost);
        seasonProgressBar = (ProgressBar) hasViews.internalFindViewById(R.id.seasonProgressBar);
        seasonProgressTimes = (TextView) hasViews.internalFindViewById(R.id.seasonProgressTimes);
        seasonProgressDetails = (TextView) hasViews.internalFindViewById(R.id.seasonProgressDetails);
        seasonProgressGhost = (TextView) hasViews.internalFindViewById(R.id.seasonProgressGhost);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong widget type surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void updateEpisodeWatched(final RestEpisode episode) {
        // Posts with zero delay, so the superclass body runs later on the main thread even when
        // the caller is already on it, never synchronously.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SeasonProgressItemView_.super.updateEpisodeWatched(episode);
            }
        }, 0);
    }

    @Override
    public void updatePreviousEpisodesWatched(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SeasonProgressItemView_.super.updatePreviousEpisodesWatched(episode);
            }
        }, 0);
    }

    @Override
    public void confirmEpisodeWatched(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SeasonProgressItemView_.super.confirmEpisodeWatched(episode);
            }
        }, 0);
    }

    @Override
    public void cancel() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SeasonProgressItemView_.super.cancel();
            }
        }, 0);
    }

    @Override
    public void confirmPreviousEpisodesWatched(final RestEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SeasonProgressItemView_.super.confirmPreviousEpisodesWatched(episode);
            }
        }, 0);
    }
}
