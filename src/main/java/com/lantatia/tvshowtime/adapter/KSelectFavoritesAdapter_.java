/*
 * Subclass of KSelectFavoritesAdapter that fills the superclass's app, msUtils, context, activity,
 * fragment and bus fields from a Context and an optional root fragment, then moves some calls onto
 * the right thread. Instances come only from the two getInstance_ factories, whose private
 * constructors store their arguments and run init_. rebind swaps in a new Context and reruns
 * init_. load, saveToFavorites and removeFromFavorites run the superclass logic on a background
 * task. favoritesSaved and updateEntities run it on the main thread, so work started in the
 * background can hand its results back for display there.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KSelectFavoritesAdapter_
    extends KSelectFavoritesAdapter
{

    /**
     * Context from creation or from the latest rebind; init_ reads it to set context, msUtils and,
     * when it is a KBaseActivity, activity.
     */
    private Context context_;
    /**
     * Set only by the two-argument constructor and left unchanged by rebind; when it is null,
     * init_ leaves fragment unset and logs a warning instead.
     */
    private Object rootFragment_;

    private KSelectFavoritesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KSelectFavoritesAdapter_ getInstance_(Context context) {
        return new KSelectFavoritesAdapter_(context);
    }

    /**
     * Runs from every constructor and from rebind, so each field is reassigned on every pass.
     * activity and fragment are assigned only when the types match: an application Context, for
     * example, just logs a warning, and after a rebind activity keeps whatever value it had
     * before.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            android.util.Log.w("KSelectFavoritesAdapter", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                android.util.Log.w("KSelectFavoritesAdapter", "Due to class "+rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
                android.util.Log.w("KSelectFavoritesAdapter", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
    }

    /**
     * Always queued on the main thread with zero delay, even when called from it, so this method
     * returns before the superclass favoritesSaved runs.
     */
    @Override
    public void favoritesSaved(@Nullable final RestEntity entity) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KSelectFavoritesAdapter_.super.favoritesSaved(entity);
            }

        }
        , 0L);
    }

    /**
     * Returns at once and runs the superclass load on a BackgroundExecutor thread. Any Throwable
     * is passed to the default uncaught exception handler so it is not lost inside the executor.
     */
    @Override
    public void load(final int userId, @Nullable final TYPE type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KSelectFavoritesAdapter_.super.load(userId, type);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Keeps rootFragment_ but fetches msUtils, app and bus again for the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void removeFromFavorites(@NotNull final RestEntity entity) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KSelectFavoritesAdapter_.super.removeFromFavorites(entity);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void saveToFavorites(@NotNull final RestEntity entity) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KSelectFavoritesAdapter_.super.saveToFavorites(entity);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs the superclass method at once when already on the main thread; otherwise it posts it
     * there, so a call from the background load still reaches the superclass on the main thread.
     */
    @Override
    public void updateEntities(@NotNull final List<? extends RestEntity> entities) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEntities(entities);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KSelectFavoritesAdapter_.super.updateEntities(entities);
                }

            }
            , 0L);
        }
    }

    public static KSelectFavoritesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KSelectFavoritesAdapter_(context, rootFragment);
    }

    private KSelectFavoritesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
