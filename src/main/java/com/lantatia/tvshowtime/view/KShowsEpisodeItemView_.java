/*
 * Assembles a shows episode item and routes several of its state updates onto the UI thread. The
 * constructor fills app, seven helper objects and the default EventBus, registers the view for
 * view-changed events and runs initBaseView(). The first onFinishInflate() inflates
 * item_shows_episode, and the notification that follows calls initViews(). The update, confirm,
 * dismiss and follow overrides each wrap the superclass method in a Runnable handed to
 * UiThreadExecutor, so their bodies run on the UI thread whichever thread calls them.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.HintHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.helper.OnboardingHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowsEpisodeItemView_ extends KShowsEpisodeItemView
    implements HasViews, OnViewChangedListener {

    /**
     * Once set, repeated onFinishInflate() calls neither inflate nor call initViews() again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KShowsEpisodeItemView_(Context context) {
        super(context);
        init_();
    }

    public static KShowsEpisodeItemView build(Context context) {
        KShowsEpisodeItemView_ instance = new KShowsEpisodeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_shows_episode, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * app, the helpers and the bus are assigned before initBaseView(), so it can use them.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        onboardingHelper = OnboardingHelper_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        hintHelper = HintHelper_.getInstance_(getContext(), null);
        langHelper = LangHelper_.getInstance_(getContext());
        // Registered on this view's notifier before initBaseView(), so the inflation notification
        // reaches onViewChanged().
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The shared default EventBus instance, not one owned by this view.
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after item_shows_episode is inflated, so the child views exist.
        initViews();
    }

    @Override
    public void updateEpisodeWatched(@NotNull final RestNewEpisode episode) {
        // The call is queued for the UI thread with an empty id and no extra delay; the override
        // returns without waiting for it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent implementation from inside the
                // anonymous Runnable; a plain call would go back into this override and queue
                // again.
                KShowsEpisodeItemView_.super.updateEpisodeWatched(episode);
            }
        }
        , 0L);
    }

    @Override
    public void confirmEpisodeWatched(@NotNull final RestNewEpisode episodeUpdated) {
        // The parameter is captured by the Runnable, which is why it is declared final.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeItemView_.super.confirmEpisodeWatched(episodeUpdated);
            }
        }
        , 0L);
    }

    @Override
    public void delayedDismiss(final long delay) {
        // Example: delayedDismiss(500) queues at once with 0L, and the superclass receives 500
        // unchanged; the 0L adds no delay of its own.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeItemView_.super.delayedDismiss(delay);
            }
        }
        , 0L);
    }

    @Override
    public void dismiss(final boolean animate) {
        // animate is forwarded unchanged once the task runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeItemView_.super.dismiss(animate);
            }
        }
        , 0L);
    }

    @Override
    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        // Same UI-thread handoff for the followed-show update.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeItemView_.super.updateShowFollowed(show);
            }
        }
        , 0L);
    }

}
