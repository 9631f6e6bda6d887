/*
 * Subclass of KWatchedOnLegacyItemView that sets its application, tracking helper and default
 * EventBus fields, runs initBaseView and inflates item_watched_on_legacy_view once. It also
 * changes where three parent methods run: setWatchedOnSource and unsetWatchedOnSource are handed
 * to a background executor, and sourceChanged is posted to the UI thread. Each override returns at
 * once, before the parent's work has happened, so callers cannot rely on its effects right after
 * the call. A Throwable from the background work goes to the default uncaught exception handler.
 */
package com.lantatia.tvshowtime.view;

import android.content.Context;
import android.view.View;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.model.RestNewWatchedOnSource;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KWatchedOnLegacyItemView_
    extends KWatchedOnLegacyItemView
    implements HasViews
{

    /**
     * Keeps onFinishInflate from inflating the layout a second time when it is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KWatchedOnLegacyItemView_(Context context) {
        super(context);
        init_();
    }

    public static KWatchedOnLegacyItemView build(Context context) {
        KWatchedOnLegacyItemView_ instance = new KWatchedOnLegacyItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier onViewChangedNotifierPreviousValue = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(getContext());
        bus = EventBus.getDefault();
        initBaseView();
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPreviousValue);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), com.lantatia.tvshowtime.R.layout.item_watched_on_legacy_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void setWatchedOnSource(
        @NotNull
        final RestNewWatchedOnSource source) {
        // Queues the parent's setWatchedOnSource for a background thread and returns straight
        // away; the task is created with an empty id, zero delay and an empty serial.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    KWatchedOnLegacyItemView_.super.setWatchedOnSource(source);
                } catch (Throwable e) {
                    // The Throwable is passed to the default uncaught exception handler, so a
                    // failure is reported as if it were uncaught instead of staying inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void sourceChanged(
        @NotNull
        final RestNewEpisode episode,
        @NotNull
        final RestNewWatchedOnSource source) {
        // Posted to the main thread with zero delay, so the parent's sourceChanged runs on the UI
        // thread even when this method is called from a background thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KWatchedOnLegacyItemView_.super.sourceChanged(episode, source);
            }
        }
        , 0);
    }

    @Override
    public void unsetWatchedOnSource(
        @NotNull
        final RestNewWatchedOnSource source) {
        // Same background pattern as setWatchedOnSource: the parent's unset runs later off the
        // calling thread, and a failure goes to the default uncaught exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    KWatchedOnLegacyItemView_.super.unsetWatchedOnSource(source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
