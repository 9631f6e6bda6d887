/*
 * Wraps KDiscoverAdapter so that its fields are filled from a Context and its section work is
 * split between background and main threads. init_ fills the app, follow, microservice and
 * language helpers, the activity, fragment and context references, and the EventBus. Unlike the
 * other wrappers here, it does not call a superclass init(). load and
 * sendTopRecommendedShowsToBraze run the superclass work on background tasks. The two
 * section-update methods post the superclass update to the main thread, so data loaded in the
 * background can be applied to the screen through them.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.DiscoverSection;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KDiscoverAdapter_
    extends KDiscoverAdapter
{

    private Context context_;
    private Object rootFragment_;

    /**
     * The constructors are private and reached only via getInstance_. Without a root fragment,
     * fragment stays unset.
     */
    private KDiscoverAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private KDiscoverAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KDiscoverAdapter_ getInstance_(Context context) {
        return new KDiscoverAdapter_(context);
    }

    public static KDiscoverAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KDiscoverAdapter_(context, rootFragment);
    }

    /**
     * Each helper is obtained through its getInstance_ with the raw context_. That happens before
     * the KBaseActivity check, so helpers are filled even when activity is not.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        followUtil = FollowUtil_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = ((Context) context_);
        } else {
            Log.w("KDiscoverAdapter_", ("Due to Context class "+ context_ .getClass(). getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
            context = ((Context) context_);
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KDiscoverAdapter_", ("Due to class "+ rootFragment_ .getClass(). getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KDiscoverAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        // Setting bus is the last step. No superclass init() follows here.
        bus = EventBus.getDefault();
    }

    @Override
    public void load(final boolean force) {
        // The force flag is captured as a final value for the task. Empty id and serial with zero
        // delay start it immediately on the background pool.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDiscoverAdapter_.super.load(force);
                } catch (Throwable e) {
                    // Any Throwable from the superclass load is passed to the process-wide default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    /**
     * Runs init_ again with the new context, so every helper is fetched again for it.
     * rootFragment_, and with it fragment, is left as before.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void sendTopRecommendedShowsToBraze(@NotNull final List<RestNewTvShow> shows) {
        // Hands the superclass call, which receives the shows list, to a background task. Failures
        // follow the same default-handler path as load.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDiscoverAdapter_.super.sendTopRecommendedShowsToBraze(shows);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    @Override
    public void updateAdditionalSectionDiscover(@NotNull final DiscoverSection additionalShows) {
        // Always posted to the main thread with zero delay, even from the main thread itself. The
        // update therefore runs after the current call stack unwinds.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverAdapter_.super.updateAdditionalSectionDiscover(additionalShows);
            }

        }
        , 0);
    }

    @Override
    public void updateDiscover(@Nullable final DiscoverSection recommendedSection, @Nullable final DiscoverSection localContentSection, @NotNull final DiscoverSection trendingMoviesSection, @NotNull final DiscoverSection trendingShowsSection, @NotNull final DiscoverSection discoverMoreSection, @NotNull final DiscoverSection discoverActivitiesSection) {
        // All six sections are captured as final values and passed through unchanged on the main
        // thread. recommendedSection and localContentSection may be null, and the other four are
        // marked non-null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverAdapter_.super.updateDiscover(recommendedSection, localContentSection, trendingMoviesSection, trendingShowsSection, discoverMoreSection, discoverActivitiesSection);
            }

        }
        , 0);
    }

}
