/*
 * Subclass of KShowAdapter that sets app, msUtils, followUtil, collectionHelper, context,
 * activity, fragment and bus from a Context and an optional root fragment, then calls the
 * superclass init(). load runs the superclass fetch on a background thread. updateShow always runs
 * the superclass update on the main thread, so a background load can pass a RestNewTvShow back for
 * display. rebind reruns the whole setup for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.CollectionHelper_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KShowAdapter_
    extends KShowAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KShowAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowAdapter_ getInstance_(Context context) {
        return new KShowAdapter_(context);
    }

    /**
     * Each helper is obtained through its getInstance_ with context_, so a rebind fetches them
     * again for the new Context. init() runs last, once all of these fields are set.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        followUtil = FollowUtil_.getInstance_(context_);
        collectionHelper = CollectionHelper_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            android.util.Log.w(KShowAdapter_.class.getSimpleName(), "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                android.util.Log.w(KShowAdapter_.class.getSimpleName(), "Due to class "+rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
                android.util.Log.w(KShowAdapter_.class.getSimpleName(), "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Returns at once; the superclass load(showId) runs on a BackgroundExecutor thread. Any
     * Throwable is handed to the default uncaught exception handler.
     */
    @Override
    public void load(final int showId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KShowAdapter_.super.load(showId);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * rootFragment_ is kept. activity changes only if the new Context is a KBaseActivity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Always posted to the main thread with zero delay, even when called there, so the superclass
     * updateShow runs after this method returns.
     */
    @Override
    public void updateShow(@NotNull final RestNewTvShow show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KShowAdapter_.super.updateShow(show);
            }

        }
        , 0L);
    }

    public static KShowAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KShowAdapter_(context, rootFragment);
    }

    /**
     * The only constructor that sets rootFragment_, so only instances built here can have fragment
     * populated.
     */
    private KShowAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
