/*
 * Builds a KMoviesAdapter with the application object, a KMicroServicesUtils, a CollectionHelper
 * and the default EventBus, then calls the inherited init() hook. loadMovies runs the superclass
 * work on a BackgroundExecutor thread. updateMovies always reaches the superclass on the main
 * thread. Each getInstance_ call constructs a new instance, and rebind rebuilds the context-based
 * helpers from the new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.model.RestMovie;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class KMoviesAdapter_
    extends KMoviesAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KMoviesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KMoviesAdapter_ getInstance_(Context context) {
        return new KMoviesAdapter_(context);
    }

    public static KMoviesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KMoviesAdapter_(context, rootFragment);
    }

    private KMoviesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The helpers are fetched with context_ before init(), so the hook can already use them.
     */
    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        msUtils = com.lantatia.tvshowtime.util.KMicroServicesUtils_.getInstance_(context_);
        collectionHelper = com.lantatia.tvshowtime.helper.CollectionHelper_.getInstance_(context_);
        context = context_;
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override
    public void loadMovies(final TYPE type, final int offset, final boolean force) {
        // This runs on a BackgroundExecutor thread, so the call returns before loading finishes.
        // Any Throwable, errors included, goes to the thread's default uncaught exception handler
        // instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KMoviesAdapter_.super.loadMovies(type, offset, force);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void updateMovies(final List<RestMovie> movies, final TYPE type, final int offset) {
        // On the main thread the call goes straight through and is done when this returns. From
        // any other thread it is posted with no delay, and this method returns before the update
        // runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateMovies(movies, type, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KMoviesAdapter_.super.updateMovies(movies, type, offset);
                }

            }, 0);
        }
    }

}
