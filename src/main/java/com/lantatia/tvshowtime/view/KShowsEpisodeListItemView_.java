/*
 * Builds an episode list row from the item_shows_episode layout. init_ fills eight helper fields,
 * registers onViewChanged and calls initBaseView. Once inflated, the notifier calls onViewChanged,
 * which runs initViews. Five update and dismiss methods are overridden only to repost their
 * inherited logic to the UI thread, so callers on background threads can use them.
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

public final class KShowsEpisodeListItemView_
        extends KShowsEpisodeListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps onFinishInflate from inflating item_shows_episode more than once for this instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public KShowsEpisodeListItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Inflates and runs initViews before returning, since code-built views are not inflated by the
     * framework.
     */
    public static KShowsEpisodeListItemView build(Context context) {
        KShowsEpisodeListItemView_ instance = new KShowsEpisodeListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this instance's notifier for the whole of init_, then restores the previous one
        // at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        onboardingHelper = OnboardingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        followUtil = FollowUtil_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        hintHelper = HintHelper_.getInstance_(getContext(), null);
        langHelper = LangHelper_.getInstance_(getContext());
        // Registration lands on this instance's notifier because it happens before the previous
        // notifier is restored.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = EventBus.getDefault();
        // Runs after all eight helper fields and the bus are assigned.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void confirmEpisodeWatched(@NotNull final RestNewEpisode episodeUpdated) {
        // Posted with zero delay to the UI thread; the inherited method runs later, not before
        // this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeListItemView_.super.confirmEpisodeWatched(episodeUpdated);
            }
        }, 0L);
    }

    @Override
    public void delayedDismiss(final long delay) {
        // The post delay is 0; the delay argument is handed unchanged to the inherited method. For
        // example, delayedDismiss(500) is posted at once, and the parent receives 500.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeListItemView_.super.delayedDismiss(delay);
            }
        }, 0L);
    }

    @Override
    public void dismiss(final boolean allow) {
        // Same reposting: dismiss(allow) runs on the UI thread with the captured flag.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeListItemView_.super.dismiss(allow);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Triggered by the notifier right after inflation, so the views initViews reads already
        // exist.
        initViews();
    }

    @Override
    public void updateEpisodeWatched(@NotNull final RestNewEpisode episode) {
        // The episode is captured as a final parameter and handed to the inherited method on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeListItemView_.super.updateEpisodeWatched(episode);
            }
        }, 0L);
    }

    @Override
    public void updateShowFollowed(@NotNull final RestNewTvShow show) {
        // Posted like the others; the show object passes through untouched.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KShowsEpisodeListItemView_.super.updateShowFollowed(show);
            }
        }, 0L);
    }
}
