/*
 * Dispatch wrapper for ShowPopupMenuListenerHelper that follows the same thread rules as the popup
 * menu wrapper: the two show methods are queued to the UI thread, and adding, removing and event
 * sending run in background tasks. The inherited fields app, followUtil, tzIntent, trackingHelper
 * and bus are filled in init_ from the stored context, both at construction and on rebind.
 * getInstance_ never caches, so every caller holds its own helper. Because every overridden method
 * only enqueues work, none of them have finished by the time they return.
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

public final class ShowPopupMenuListenerHelper_<T extends KBaseActivity & FollowUtil.OnFollowListener & IBottomSheetActivity>
    extends ShowPopupMenuListenerHelper<T>
{

    /**
     * Read by init_ to obtain the context-scoped collaborators; it is replaced on rebind.
     */
    private Context context_;

    private ShowPopupMenuListenerHelper_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new helper; none is cached or shared between callers.
     */
    public static <T extends KBaseActivity & FollowUtil.OnFollowListener & IBottomSheetActivity> ShowPopupMenuListenerHelper_<T> getInstance_(Context context) {
        return new ShowPopupMenuListenerHelper_<>(context);
    }

    /**
     * Fills every collaborator the superclass relies on; the constructor runs it at once so a
     * returned helper is ready to use.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(context_);
        tzIntent = TZIntent_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        bus = EventBus.getDefault();
    }

    /**
     * Points the helper at another context and fetches every collaborator again, including those
     * that do not depend on it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showFavoriteError(@NotNull final KBaseActivity activity) {
        // Posted with empty id and zero delay, so the superclass error display runs later on the
        // main thread, not inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @SuppressWarnings("unchecked")
            public void run() {
                ShowPopupMenuListenerHelper_.super.showFavoriteError(activity);
            }

        }
                , 0L);
    }

    @Override
    public void showAddedToFavorite(@NotNull final KBaseActivity activity, final boolean favorite) {
        // Both arguments are final so the queued runnable can capture them; the UI update happens
        // after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @SuppressWarnings("unchecked")
            public void run() {
                ShowPopupMenuListenerHelper_.super.showAddedToFavorite(activity, favorite);
            }

        }
                , 0L);
    }

    @Override
    public void addToFavorite(@NotNull final KBaseActivity activity, @NotNull final RestNewTvShow tvShow) {
        // The superclass call runs on a background executor thread with an empty serial, so it is
        // not queued behind the other tasks here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuListenerHelper_.super.addToFavorite(activity, tvShow);
                } catch (Throwable e) {
                    // A failure inside the background task is passed to the thread's default
                    // uncaught handler instead of being lost with the task.
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void removeFromFavorite(@NotNull final KBaseActivity activity, @NotNull final RestNewTvShow tvShow) {
        // Background task like addToFavorite; a remove issued right after an add is not guaranteed
        // to run after it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuListenerHelper_.super.removeFromFavorite(activity, tvShow);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void sendEventToApiAndApptimize(@NotNull final RestNewTvShow tvShow, @NotNull final String eventName, final boolean sendToApptimize) {
        // The event is sent from a background thread so the caller, often UI code, does not block
        // on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuListenerHelper_.super.sendEventToApiAndApptimize(tvShow, eventName, sendToApptimize);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void sendLongPressEventToApiAndApptimize(@NotNull final RestNewTvShow tvShow, @NotNull final String eventName, final boolean sendToApptimize) {
        // Dispatched exactly like the plain event method; only the superclass method called
        // differs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @SuppressWarnings("unchecked")
            public void execute() {
                try {
                    ShowPopupMenuListenerHelper_.super.sendLongPressEventToApiAndApptimize(tvShow, eventName, sendToApptimize);
                } catch (Throwable e) {
                    java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
