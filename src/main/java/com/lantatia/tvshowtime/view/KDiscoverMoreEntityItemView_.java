/*
 * Subclass of KDiscoverMoreEntityItemView that supplies its collaborators, inflates
 * item_discover_more_entity into itself, binds the marked_as_watched button, and moves a set of
 * superclass methods onto other threads. The constructor runs init_, which registers this view on
 * its own notifier. onFinishInflate then inflates the layout once and fires that notifier, and the
 * notifier calls onViewChanged to attach the click listener. Each overridden public method only
 * forwards to a private __ method, which schedules the superclass implementation. Two of them
 * (dismiss and reinclude) run on a background executor and the rest are posted to the main thread,
 * some after a fixed delay, so every caller returns before the work is done.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.KBaseAdapter;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.WatchUtil_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KDiscoverMoreEntityItemView_ extends KDiscoverMoreEntityItemView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so the layout is inflated and listeners notified only once,
     * even when both build() and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-view notifier; init_ makes it the current notifier while registering, so onViewChanged
     * is delivered to this view for its own layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KDiscoverMoreEntityItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view built in code is not inflated by the framework, so this factory calls onFinishInflate
     * itself; without that call the layout and the click binding would be missing.
     */
    public static KDiscoverMoreEntityItemView build(Context context) {
        KDiscoverMoreEntityItemView_ view = new KDiscoverMoreEntityItemView_(context);
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // replaceNotifier installs this view's notifier as the current one and returns the
        // previous one. The previous notifier is put back at the end, so registrations made during
        // init_ attach here and not to another view under construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        watchUtil = WatchUtil_.getInstance_(getContext());
        prefsHelper = PrefsHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        // Runs only after app, trackingHelper, watchUtil, prefsHelper and bus are assigned, so
        // anything it reads from them is already set.
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged to find child views of the inflated layout.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.item_discover_more_entity, this);
            // Calls onViewChanged on the listeners registered in init_, which includes this view,
            // now that the child views exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void __confirmMovieAdded(final RestMovie movie) {
        // A delay of 0 posts the task to the main thread's queue, so the superclass method runs on
        // a later message and not inside the caller's stack.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent implementation directly; calling the
                // overridden method here would only schedule itself again.
                KDiscoverMoreEntityItemView_.super.confirmMovieAdded(movie);
            }
        }, 0L);
    }

    private void __dismissShowFromRecommendations(final RestNewTvShow show, final KBaseAdapter< RestEntity, ? > adapter) {
        // Runs the superclass work off the main thread, with no delay and the empty string as its
        // id and serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KDiscoverMoreEntityItemView_.super.dismissShowFromRecommendations(show, adapter);
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught exception handler, so a
                    // background failure is reported the same way as a crash on that thread and is
                    // not lost inside the executor.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }
        });
    }

    private void __displayShowDislikedConfirmationModal(final Function0< Unit > onDismiss) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.displayShowDislikedConfirmationModal(onDismiss);
            }
        }, 0L);
    }

    private void __hintSwipe(final View view) {
        // Posted with a 1000 ms delay, so the swipe hint starts one second after the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.hintSwipe(view);
            }
        }, 1000L);
    }

    private void __moveBack(final View view, final float fromX, final float fromY, final float toX, final float toY) {
        // Posted with a 500 ms delay before the superclass moves the view back.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.moveBack(view, fromX, fromY, toX, toY);
            }
        }, 500L);
    }

    private void __moveLeft(final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        // Posted with a 1 ms delay. All seven arguments are captured as finals and passed on
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.moveLeft(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }
        }, 1L);
    }

    private void __moveRight(final View view, final float fromX, final float fromY, final float toX, final float toY, final int stepCount, final int totalStepCount) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.moveRight(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
            }
        }, 1L);
    }

    private void __moveUp(final View view, final float fromX, final float fromY) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.moveUp(view, fromX, fromY);
            }
        }, 0L);
    }

    private void __reincludeShowIntoRecommendations(final RestNewTvShow show, final KBaseAdapter< RestEntity, ? > adapter, final int position) {
        // Like dismissal, reinclusion runs on a background thread, and failures go to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    KDiscoverMoreEntityItemView_.super.reincludeShowIntoRecommendations(show, adapter, position);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }
        });
    }

    private void __scheduleRemove(final KBaseAdapter< RestEntity, ? > adapter, final KBaseAdapter.Entry< RestEntity > entry) {
        // Removal is scheduled on the main thread with no delay, after whatever is already queued
        // there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.scheduleRemove(adapter, entry);
            }
        }, 0L);
    }

    private void __showDismissed(final RestNewTvShow show, final KBaseAdapter< RestEntity, ? > adapter) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.showDismissed(show, adapter);
            }
        }, 0L);
    }

    private void __showReincluddedIntoRecommendations(final RestNewTvShow show, final KBaseAdapter< RestEntity, ? > adapter, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.showReincluddedIntoRecommendations(show, adapter, position);
            }
        }, 0L);
    }

    private void __updateMarkAsWatcherdButton(final RestMovie movie) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.updateMarkAsWatcherdButton(movie);
            }
        }, 0L);
    }

    private void __updateMovieAdded(final RestMovie movie) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.updateMovieAdded(movie);
            }
        }, 0L);
    }

    private void __updateShowFollowed(final RestNewTvShow show) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KDiscoverMoreEntityItemView_.super.updateShowFollowed(show);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup returns null if the layout has no view with this id, and in that case no
        // listener is attached.
        View markedAsWatchedButton = hasViews.internalFindViewById(R.id.marked_as_watched);
        if (markedAsWatchedButton != null) {
            markedAsWatchedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates the click to the superclass markAsWatched on the main thread,
                    // where click callbacks run.
                    markAsWatched();
                }
            });
        }
    }

    @Override
    public void confirmMovieAdded(@NotNull RestMovie movie) {
        __confirmMovieAdded(movie);
    }

    @Override
    public void dismissShowFromRecommendations(@NotNull RestNewTvShow show, @NotNull KBaseAdapter< RestEntity, ? > adapter) {
        __dismissShowFromRecommendations(show, adapter);
    }

    @Override
    public void displayShowDislikedConfirmationModal(@NotNull Function0< Unit > onDismiss) {
        __displayShowDislikedConfirmationModal(onDismiss);
    }

    @Override
    public void hintSwipe(@NotNull View view) {
        __hintSwipe(view);
    }

    @Override
    public void moveBack(@NotNull View view, float fromX, float fromY, float toX, float toY) {
        __moveBack(view, fromX, fromY, toX, toY);
    }

    @Override
    public void moveLeft(@NotNull View view, float fromX, float fromY, float toX, float toY, int stepCount, int totalStepCount) {
        __moveLeft(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
    }

    @Override
    public void moveRight(@NotNull View view, float fromX, float fromY, float toX, float toY, int stepCount, int totalStepCount) {
        __moveRight(view, fromX, fromY, toX, toY, stepCount, totalStepCount);
    }

    @Override
    public void moveUp(@NotNull View view, float fromX, float fromY) {
        __moveUp(view, fromX, fromY);
    }

    @Override
    public void reincludeShowIntoRecommendations(@NotNull RestNewTvShow show, @NotNull KBaseAdapter< RestEntity, ? > adapter, int position) {
        __reincludeShowIntoRecommendations(show, adapter, position);
    }

    @Override
    public void scheduleRemove(@NotNull KBaseAdapter< RestEntity, ? > adapter, @NotNull KBaseAdapter.Entry< RestEntity > entry) {
        __scheduleRemove(adapter, entry);
    }

    @Override
    public void showDismissed(@NotNull RestNewTvShow show, @NotNull KBaseAdapter< RestEntity, ? > adapter) {
        __showDismissed(show, adapter);
    }

    @Override
    public void showReincluddedIntoRecommendations(@NotNull RestNewTvShow show, @NotNull KBaseAdapter< RestEntity, ? > adapter, int position) {
        __showReincluddedIntoRecommendations(show, adapter, position);
    }

    @Override
    public void updateMarkAsWatcherdButton(@NotNull RestMovie movie) {
        __updateMarkAsWatcherdButton(movie);
    }

    @Override
    public void updateMovieAdded(@NotNull RestMovie movie) {
        __updateMovieAdded(movie);
    }

    @Override
    public void updateShowFollowed(@NotNull RestNewTvShow show) {
        __updateShowFollowed(show);
    }
}
