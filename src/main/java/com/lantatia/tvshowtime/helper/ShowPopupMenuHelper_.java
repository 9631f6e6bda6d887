/*
 * Wraps ShowPopupMenuHelper so that each favourite and event method runs on a chosen thread, and
 * fills the inherited collaborator fields from their own factories. Every getInstance_ call builds
 * a fresh helper, and rebind lets a caller swap the context and refill those fields later. The two
 * show methods are posted to the UI thread. The add, remove and send methods run their superclass
 * body on a background executor. In both cases the public method returns before that work has run,
 * so callers cannot rely on its effects being visible right after the call.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.IBottomSheetActivity;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class ShowPopupMenuHelper_<T extends KBaseActivity & FollowUtil.OnFollowListener & IBottomSheetActivity>
    extends ShowPopupMenuHelper<T>
{

    /**
     * The context the collaborator factories are asked with; init_ reads it, so it must be set
     * before init_ runs.
     */
    private Context context_;

    private ShowPopupMenuHelper_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Unlike the where-to-watch helper, this is not cached: two calls give two independent
     * helpers.
     */
    public static <T extends KBaseActivity & FollowUtil.OnFollowListener & IBottomSheetActivity> ShowPopupMenuHelper_<T> getInstance_(Context context) {
        return new ShowPopupMenuHelper_<>(context);
    }

    /**
     * Assigns app, followUtil, tzIntent, trackingHelper and bus, which the superclass methods use,
     * so none of them may be called before this has run.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(context_);
        tzIntent = TZIntent_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        bus = EventBus.getDefault();
    }

    /**
     * Repeats the construction step with a new context; each context-scoped collaborator is
     * fetched again from its own factory.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showFavoriteError(@NotNull final KBaseActivity activity) {
        // Task id "" and delay 0 post the superclass call to the main thread for the next turn of
        // its loop, so the method only queues the work and never shows anything synchronously.
        UiThreadExecutor.runTask("", new Runnable() {


            @SuppressWarnings("unchecked")
            public void run() {
                ShowPopupMenuHelper_.super.showFavoriteError(activity);
            }

        }
                , 0L);
    }

    @Override
    public void showAddedToFavorite(@NotNull final KBaseActivity activity, final boolean favorite) {
        // Queued to the UI thread like the error path; the favorite flag is captured as final so
        // the posted runnable sees the value passed in.
        UiThreadExecutor.runTask("", new Runnable() {


            @SuppressWarnings("unchecked")
            public void run() {
                ShowPopupMenuHelper_.super.showAddedToFavorite(activity, favorite);
            }

        }
                , 0L);
    }

    @Override
    public void addToFavorite(@NotNull final KBaseActivity activity, @NotNull final RestNewTvShow tvShow) {
        // Task id "", delay 0 and serial "" run the superclass body as soon as a background thread
        // is free, with no ordering against the other tasks, so an add and a remove sent close
        // together may finish in either order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuHelper_.super.addToFavorite(activity, tvShow);
                } catch (Throwable e) {
                    // Any throwable is handed to the default uncaught handler because the
                    // background thread has no caller to return it to.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorite(@NotNull final KBaseActivity activity, @NotNull final RestNewTvShow tvShow) {
        // Runs on a background thread with the same ordering caveat as addToFavorite.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuHelper_.super.removeFromFavorite(activity, tvShow);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void sendEventToApiAndApptimize(@NotNull final RestNewTvShow tvShow, @NotNull final String eventName, final boolean sendToApptimize) {
        // Sending the event is moved off the calling thread; sendToApptimize is passed through to
        // the superclass unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuHelper_.super.sendEventToApiAndApptimize(tvShow, eventName, sendToApptimize);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void sendLongPressEventToApiAndApptimize(@NotNull final RestNewTvShow tvShow, @NotNull final String eventName, final boolean sendToApptimize) {
        // Same background dispatch as sendEventToApiAndApptimize, for the long-press variant.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuHelper_.super.sendLongPressEventToApiAndApptimize(tvShow, eventName, sendToApptimize);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
