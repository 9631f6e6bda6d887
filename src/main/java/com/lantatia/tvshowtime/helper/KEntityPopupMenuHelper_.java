/*
 * Supplies KEntityPopupMenuHelper with its collaborators and splits favorite handling across
 * threads. Adding or removing a favorite runs the superclass body on the background executor,
 * while the addedToFavorite and favoriteError callbacks are posted to the main thread. Each
 * getInstance_ call builds a new helper, but the follow helper it receives is the shared
 * FollowUtil_. Because init_ reads context_, it runs in both constructors and again in rebind.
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

public final class KEntityPopupMenuHelper_<T extends KBaseActivity & IBottomSheetActivity>
        extends KEntityPopupMenuHelper<T> {

    private Context context_;

    private KEntityPopupMenuHelper_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * A new helper per call; the type parameter only ties the activity type to the superclass.
     */
    public static <T extends KBaseActivity & IBottomSheetActivity>KEntityPopupMenuHelper_<T> getInstance_(Context context) {
        return new KEntityPopupMenuHelper_<T>(context);
    }

    /**
     * Reads context_, so it must come after the assignment in each constructor. FollowUtil_
     * ignores the context after its first creation, so a new context changes only the other
     * context-bound helpers.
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
     * Returns before the superclass addToFavorite runs on a background thread; any throwable
     * inside it goes to the default uncaught-exception handler.
     */
    @Override
    public void addToFavorite(@NotNull final KBaseActivity activity, @NotNull final RestEntity entity, @NotNull final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEntityPopupMenuHelper_.super.addToFavorite(activity, entity, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posted to the main-thread handler with no delay. It can be called from the background
     * favorite task and still runs on the main thread, never inline.
     */
    @Override
    public void addedToFavorite(@NotNull final KBaseActivity activity, final boolean favorite, @NotNull final String source) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEntityPopupMenuHelper_.super.addedToFavorite(activity, favorite, source);
            }
        }, 0L);
    }

    @Override
    public void favoriteError(@NotNull final KBaseActivity activity, @Nullable final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                KEntityPopupMenuHelper_.super.favoriteError(activity, message);
            }
        }, 0L);
    }

    /**
     * Points this instance at a new context and re-runs init_, so every field init_ sets is
     * fetched again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Same background hand-off as addToFavorite, so the caller returns before the removal runs.
     */
    @Override
    public void removeFromFavorite(@NotNull final KBaseActivity activity, @NotNull final RestEntity entity, @NotNull final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEntityPopupMenuHelper_.super.removeFromFavorite(activity, entity, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static <T extends KBaseActivity & IBottomSheetActivity>KEntityPopupMenuHelper_<T> getInstance_(Context context, Object rootFragment) {
        return new KEntityPopupMenuHelper_<T>(context, rootFragment);
    }

    private KEntityPopupMenuHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private Object rootFragment_;
}
