/*
 * Builds a watched-on item view from item_watched_on_view and moves the parent's source actions
 * onto other threads. The constructor assigns app, trackingHelper, whereToWatchHelper and bus
 * under this view's notifier and runs initBaseView(), and build() then inflates once through
 * onFinishInflate(). setWatchedOnSource() and unsetWatchedOnSource() run the parent's versions as
 * background tasks, while sourceChanged() posts the parent's version to the UI thread. All three
 * overrides return at once, and the parent's code runs later on the chosen thread.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.KWhereToWatchHelper_;
import com.lantatia.tvshowtime.model.DataWhereToWatchSource;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KWatchedOnItemView_
    extends KWatchedOnItemView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KWatchedOnItemView_(Context context) {
        super(context);
        init_();
    }

    public static KWatchedOnItemView build(Context context) {
        KWatchedOnItemView_ instance = new KWatchedOnItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and the notifier call happen on the first onFinishInflate() only; later calls
        // go straight to the parent.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_watched_on_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * trackingHelper, whereToWatchHelper and bus are all assigned before initBaseView() runs.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        whereToWatchHelper = KWhereToWatchHelper_.getInstance_(getContext());
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public void unsetWatchedOnSource(@NotNull final DataWhereToWatchSource source) {
        // Wraps the parent's call in a background task, so this method returns before the source
        // is unset.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KWatchedOnItemView_.super.unsetWatchedOnSource(source);
                } catch (Throwable e) {
                    // Any throwable, unchecked ones included, is handed to the default uncaught
                    // handler for the background thread instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    public void setWatchedOnSource(@NotNull final DataWhereToWatchSource source) {
        // Same dispatch as unsetWatchedOnSource(): the parent's setWatchedOnSource() runs on a
        // background thread with the captured source.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    KWatchedOnItemView_.super.setWatchedOnSource(source);
                } catch (Throwable e) {
                    // A failing set is reported the way an uncaught error on that thread would be.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    @Override
    public void sourceChanged(@NotNull final RestNewEpisode episode, @NotNull final DataWhereToWatchSource source) {
        // Posted to the UI thread with no delay, so the parent's hook may touch views. It may run
        // after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KWatchedOnItemView_.super.sourceChanged(episode, source);
            }
        }, 0L);
    }

}
