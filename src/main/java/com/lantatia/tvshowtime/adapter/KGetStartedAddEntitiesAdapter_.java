/*
 * Subclass of KGetStartedAddEntitiesAdapter that fills its injected fields and moves work between
 * threads. The getInstance_ factories and rebind all run init_, which fetches app, trackingHelper,
 * msUtils, langHelper and privacyUtils for the current context_ and then assigns context, activity
 * and fragment. Unlike the follow and movie adapters, it sets no event bus and calls no init().
 * fetchAndUpdateMoreMovies, load and loadMoreShows run their superclass bodies on the
 * BackgroundExecutor. loadMoreMovies, the two notify methods and the update methods run on the
 * main thread, so work started in the background can hand them its results.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KGetStartedActivity;
import com.lantatia.tvshowtime.fragment.KGetStartedAddEntitiesFragment;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestOnboardingMoviesSection;
import com.lantatia.tvshowtime.model.RestOnboardingSection;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;
import com.lantatia.tvshowtime.util.PrivacyUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.jetbrains.annotations.NotNull;

public final class KGetStartedAddEntitiesAdapter_
    extends KGetStartedAddEntitiesAdapter
{

    /**
     * Set by the constructors and by rebind; every helper lookup in init_ uses it, so a rebind
     * also refreshes the helpers.
     */
    private Context context_;
    /**
     * Null with the one-argument factory, and never changed by rebind.
     */
    private Object rootFragment_;

    private KGetStartedAddEntitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KGetStartedAddEntitiesAdapter_ getInstance_(Context context) {
        return new KGetStartedAddEntitiesAdapter_(context);
    }

    private KGetStartedAddEntitiesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KGetStartedAddEntitiesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KGetStartedAddEntitiesAdapter_(context, rootFragment);
    }

    /**
     * The helpers are fetched before the context checks and use context_ directly, even when it is
     * not a KGetStartedActivity.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        privacyUtils = PrivacyUtils_.getInstance_(context_);
        // activity and context point to the Context only when it is a KGetStartedActivity;
        // otherwise context gets it as is, a warning is logged, and activity keeps its previous
        // value.
        if (context_ instanceof KGetStartedActivity) {
            activity = ((KGetStartedActivity) context_);
            context = activity;
        } else {
            Log.w("KGetStartedAddEntitiesA", ((("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext KGetStartedActivity won\'t be populated"))+"");
            context = context_;
        }
        // fragment is assigned only for a KGetStartedAddEntitiesFragment; a null or foreign
        // rootFragment_ leaves it unchanged and logs which case applied.
        if (rootFragment_ instanceof KGetStartedAddEntitiesFragment) {
            fragment = ((KGetStartedAddEntitiesFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KGetStartedAddEntitiesA", ((("Due to class "+ rootFragment_.getClass().getSimpleName())+", the @RootFragment KGetStartedAddEntitiesFragment won\'t be populated"))+"");
            } else {
                Log.w("KGetStartedAddEntitiesA", "Due to not having a rootFragment reference the @RootFragment KGetStartedAddEntitiesFragment won\'t be populated");
            }
        }
    }

    /**
     * Returns at once; the superclass body runs on a worker thread from a task with no id, delay
     * or serial key.
     */
    public void fetchAndUpdateMoreMovies(@NotNull final RestOnboardingMoviesSection onboardingMoviesSection) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KGetStartedAddEntitiesAdapter_.super.fetchAndUpdateMoreMovies(onboardingMoviesSection);
                } catch (Throwable e) {
                    // Errors from the body are passed to the default uncaught-exception handler of
                    // the worker thread, not to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The superclass load runs in the background, so this call returns before anything is loaded.
     */
    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KGetStartedAddEntitiesAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void loadMoreMovies() {
        // loadMoreMovies is a main-thread method even though its name suggests a fetch. On the
        // main thread it runs at once; from elsewhere it is posted with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loadMoreMovies();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesAdapter_.super.loadMoreMovies();
                }
            }

            , 0);
        }
    }

    /**
     * section and onboardingSection are captured as finals and passed unchanged to the superclass
     * on a worker thread.
     */
    public void loadMoreShows(final int section, @NotNull final RestOnboardingSection onboardingSection) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KGetStartedAddEntitiesAdapter_.super.loadMoreShows(section, onboardingSection);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Runs at once on the main thread, otherwise it is posted there; the movies list is passed by
     * reference, not copied here.
     */
    public void notifyMoreMoviesLoaded(@NotNull final RestOnboardingMoviesSection onboardingSection, @NotNull final List<RestMovie> movies) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyMoreMoviesLoaded(onboardingSection, movies);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesAdapter_.super.notifyMoreMoviesLoaded(onboardingSection, movies);
                }
            }

            , 0);
        }
    }

    /**
     * Same main-thread rule as notifyMoreMoviesLoaded, for the loading state of one section.
     */
    public void notifyMoreMoviesLoading(@NotNull final RestOnboardingSection onboardingSection) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyMoreMoviesLoading(onboardingSection);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesAdapter_.super.notifyMoreMoviesLoading(onboardingSection);
                }
            }

            , 0);
        }
    }

    /**
     * Reruns init_ with the new Context, so every helper is fetched again for it; rootFragment_,
     * and so fragment, stays as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Main-thread dispatch: synchronous when already on the main thread, otherwise posted and run
     * later.
     */
    public void updateAllMovies(@NotNull final List<RestOnboardingMoviesSection> onboardingMovies) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAllMovies(onboardingMovies);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesAdapter_.super.updateAllMovies(onboardingMovies);
                }
            }

            , 0);
        }
    }

    /**
     * Same dispatch as updateAllMovies, for the show sections.
     */
    public void updateAllShows(@NotNull final List<RestOnboardingShowsSection> onboardingShows) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAllShows(onboardingShows);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesAdapter_.super.updateAllShows(onboardingShows);
                }
            }

            , 0);
        }
    }

    /**
     * section, size and the show list are captured for the posted Runnable; when called off the
     * main thread, the update happens after this method returns.
     */
    public void updateSection(final int section, final int size, @NotNull final List<? extends RestShow> onboardingShows) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateSection(section, size, onboardingShows);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesAdapter_.super.updateSection(section, size, onboardingShows);
                }
            }

            , 0);
        }
    }

    /**
     * Same main-thread rule as the other update methods; isFinished is forwarded to the superclass
     * unchanged.
     */
    public void updateSeeMore(final int section, final int position, @NotNull final RestOnboardingSection onboardingSection, final boolean isFinished) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateSeeMore(section, position, onboardingSection, isFinished);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KGetStartedAddEntitiesAdapter_.super.updateSeeMore(section, position, onboardingSection, isFinished);
                }
            }

            , 0);
        }
    }

}
