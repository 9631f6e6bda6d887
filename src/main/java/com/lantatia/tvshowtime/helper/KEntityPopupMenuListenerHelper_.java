/*
 * Gives KEntityPopupMenuListenerHelper its collaborators and the same thread split for favorites:
 * add and remove run the superclass body on a background pool thread, and the result and error
 * callbacks are posted to the main thread. A fresh helper is built on every getInstance_ call,
 * while the follow helper inside it is the process-wide FollowUtil_. init_ depends on context_
 * being set, which is why both constructors assign it first and rebind calls init_ again.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.IBottomSheetActivity;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KEntityPopupMenuListenerHelper_<T extends KBaseActivity & IBottomSheetActivity>
        extends KEntityPopupMenuListenerHelper<T> {

    private Context context_;

    private KEntityPopupMenuListenerHelper_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new helper each time; nothing is cached between calls.
     */
    public static <T extends KBaseActivity & IBottomSheetActivity>KEntityPopupMenuListenerHelper_<T> getInstance_(Context context) {
        return new KEntityPopupMenuListenerHelper_<T>(context);
    }

    /**
     * Must follow the context_ assignment, since the context-bound helpers are fetched with it.
     * FollowUtil_ keeps whatever context it was first created with.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(context_);
        tzIntent = TZIntent_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        bus = EventBus.getDefault();
    }

    /**
     * The superclass addToFavorite runs later on a background thread. A throwable from it reaches
     * the default uncaught-exception handler instead of disappearing in the executor.
     */
    @Override
    public void addToFavorite(@NotNull final KBaseActivity activity, @NotNull final RestEntity entity, @NotNull final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEntityPopupMenuListenerHelper_.super.addToFavorite(activity, entity, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Runs the superclass callback on the main thread through a handler post, even when called
     * from there, so a background task can report the result directly.
     */
    @Override
    public void addedToFavorite(@NotNull final KBaseActivity activity, final boolean favorite, @NotNull final String source) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEntityPopupMenuListenerHelper_.super.addedToFavorite(activity, favorite, source);
            }
        }, 0L);
    }

    /**
     * Error path posted the same way; message may be null and is passed through unchanged.
     */
    @Override
    public void favoriteError(@NotNull final KBaseActivity activity, @Nullable final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEntityPopupMenuListenerHelper_.super.favoriteError(activity, message);
            }
        }, 0L);
    }

    /**
     * Re-targets this instance at a new context; init_ runs again, replacing every field it sets.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Background hand-off matching addToFavorite; removal has not happened when this returns.
     */
    @Override
    public void removeFromFavorite(@NotNull final KBaseActivity activity, @NotNull final RestEntity entity, @NotNull final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEntityPopupMenuListenerHelper_.super.removeFromFavorite(activity, entity, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static <T extends KBaseActivity & IBottomSheetActivity>KEntityPopupMenuListenerHelper_<T> getInstance_(Context context, Object rootFragment) {
        return new KEntityPopupMenuListenerHelper_<T>(context, rootFragment);
    }

    private KEntityPopupMenuListenerHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private Object rootFragment_;
}
