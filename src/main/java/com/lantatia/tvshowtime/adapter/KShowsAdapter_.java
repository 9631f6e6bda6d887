/*
 * Subclass of KShowsAdapter that sets app, msUtils, followUtil, context and bus, then calls the
 * superclass init(). loadShows runs the superclass load on a background thread. updateEpisodes
 * runs the superclass update on the main thread, calling it directly when already there, so
 * episodes fetched in the background are applied there. rebind reruns the setup for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.LinkedHashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KShowsAdapter_
    extends KShowsAdapter
{

    private Context context_;
    /**
     * Stored by the two-argument constructor but never read by init_, so passing a root fragment
     * makes no difference here.
     */
    private Object rootFragment_;

    private KShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowsAdapter_ getInstance_(Context context) {
        return new KShowsAdapter_(context);
    }

    /**
     * Sets no activity or fragment fields, so unlike the other adapter setups it never logs
     * warnings about the Context type. init() runs last, after the helpers and bus are in place.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        followUtil = FollowUtil_.getInstance_(context_);
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Returns at once; the superclass loadShows gets all five arguments unchanged on a
     * BackgroundExecutor thread. Any Throwable goes to the default uncaught exception handler.
     */
    @Override
    public void loadShows(final int uniqueKey, final int offset, final boolean back, @NotNull final TYPE type, final boolean force) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KShowsAdapter_.super.loadShows(uniqueKey, offset, back, type, force);
                } catch (final Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fetches msUtils, followUtil and bus again for the new Context and calls init() once more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * If the caller is on the main thread, the superclass runs at once and has finished by the
     * time this returns. Otherwise the call is queued with zero delay and this method returns
     * first. All seven arguments pass through unchanged, so the caller must not change
     * episodesBundle or episodes after handing them over.
     */
    @Override
    public void updateEpisodes(final int uniqueKey, @NotNull final LinkedHashMap<String, List<RestEpisode>> episodesBundle, @Nullable final List<? extends RestEpisode> episodes, final int offset, final boolean back, @NotNull final TYPE type, final boolean force) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEpisodes(uniqueKey, episodesBundle, episodes, offset, back, type, force);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KShowsAdapter_.super.updateEpisodes(uniqueKey, episodesBundle, episodes, offset, back, type, force);
                }

            }
            , 0L);
        }
    }

    public static KShowsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KShowsAdapter_(context, rootFragment);
    }

    private KShowsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
