/*
 * Subclass of KUserEntitiesAdapter that sets app, msUtils, context and bus, then calls the
 * superclass init(). The three loaders (favorites, user movies, user shows) run their superclass
 * fetch on a background thread. groupEntitiesInCategories, updateCustomList and updateEntities run
 * on the main thread, directly when already there and posted otherwise, so results from those
 * fetches are applied there. rebind reruns the setup for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntitiesCustomList;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KUserEntitiesAdapter_
    extends KUserEntitiesAdapter
{

    private Context context_;
    /**
     * Stored by the two-argument constructor but never read by init_, so no fragment field is set
     * from it.
     */
    private Object rootFragment_;

    private KUserEntitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KUserEntitiesAdapter_ getInstance_(Context context) {
        return new KUserEntitiesAdapter_(context);
    }

    /**
     * Sets no activity or fragment, only the helpers, context and bus. init() runs last, once
     * those are in place.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    /**
     * On the main thread the superclass groups the entities immediately. From any other thread it
     * is queued with zero delay and runs after this method returns, with the same list, offset and
     * defaultSortId.
     */
    @Override
    public void groupEntitiesInCategories(@NotNull final List<? extends RestEntity> entities, final int offset, @NotNull final String defaultSortId) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.groupEntitiesInCategories(entities, offset, defaultSortId);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KUserEntitiesAdapter_.super.groupEntitiesInCategories(entities, offset, defaultSortId);
                }

            }
            , 0L);
        }
    }

    /**
     * Returns at once; the superclass loadFavorites runs on a BackgroundExecutor thread, and any
     * Throwable goes to the default uncaught exception handler.
     */
    @Override
    public void loadFavorites(final int userId, final boolean force) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KUserEntitiesAdapter_.super.loadFavorites(userId, force);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Takes offset before userId, the reverse of loadFavorites, and passes both through unchanged
     * to the superclass on a background thread.
     */
    @Override
    public void loadUserMovies(final int offset, final int userId, final boolean force) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KUserEntitiesAdapter_.super.loadUserMovies(offset, userId, force);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background pattern as loadUserMovies, with offset, userId and force passed unchanged. A
     * failure is reported through the default uncaught exception handler rather than to the
     * caller.
     */
    @Override
    public void loadUserShows(final int offset, final int userId, final boolean force) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KUserEntitiesAdapter_.super.loadUserShows(offset, userId, force);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fetches app, msUtils and bus again for the new Context and calls init() once more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * A null customList is passed through unchanged. The call runs inline on the main thread and
     * is posted there from any other thread.
     */
    @Override
    public void updateCustomList(@Nullable final RestEntitiesCustomList customList) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateCustomList(customList);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KUserEntitiesAdapter_.super.updateCustomList(customList);
                }

            }
            , 0L);
        }
    }

    /**
     * notifyDataLoaded and offset reach the superclass unchanged. Off the main thread the update
     * is queued, so the caller must not rely on it having run when this returns.
     */
    @Override
    public void updateEntities(@NotNull final List<? extends RestEntity> entities, final int offset, final boolean notifyDataLoaded) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEntities(entities, offset, notifyDataLoaded);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KUserEntitiesAdapter_.super.updateEntities(entities, offset, notifyDataLoaded);
                }

            }
            , 0L);
        }
    }

    public static KUserEntitiesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KUserEntitiesAdapter_(context, rootFragment);
    }

    /**
     * Stores the root fragment before init_, although init_ does not use it.
     */
    private KUserEntitiesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
