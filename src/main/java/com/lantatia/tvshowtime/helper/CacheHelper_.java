/*
 * Keeps one process-wide CacheHelper whose caching and asset-loading calls return at once: each
 * override hands the inherited method to the library's background executor, while the two
 * preload-data callbacks are posted to the main thread. The first getInstance_ call builds the
 * instance on the application context and sets its application, tracking, microservice and follow
 * collaborators; later calls return it.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.DataEmotions;
import com.lantatia.tvshowtime.model.DataRatings;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

/**
 * Singleton subclass of CacheHelper that runs the caching and preloading work on a background
 * executor and posts the preload callbacks to the main thread.
 */
public final class CacheHelper_
    extends CacheHelper
{

    private static CacheHelper_ instance_;
    private Context context_;
    private Object rootFragment_;

    private CacheHelper_(Context context) {
        context_ = context;
    }

    private CacheHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CacheHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view-change notifier is swapped for none while the instance is built and
            // put back afterwards, leaving the caller's notifier as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CacheHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Setters fill the inherited collaborators before getInstance_ returns, so they are in place
     * before any overridden method can be called on the instance.
     */
    private void init_() {
        setApp(TVShowTimeApplication_.getInstance());
        setTrackingHelper(TrackingHelper_.getInstance_(context_));
        setMsUtils(KMicroServicesUtils_.getInstance_(context_));
        setFollowUtil(FollowUtil_.getInstance_(context_));
    }

    /**
     * Wraps the work in an executor task with an empty id and serial and no delay; the caller
     * returns before the work runs.
     */
    private static void background(final Runnable work) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    work.run();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught-exception handler rather than
                    // ending inside the executor, so it reaches the same handler as an uncaught
                    // exception on any other thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void refreshUserEntities() {
        background(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the inherited work from inside the anonymous
                // class; calling refreshUserEntities here would post the task again without end.
                CacheHelper_.super.refreshUserEntities();
            }
        });
    }

    @Override
    public void cacheUserFavoriteMovies() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.cacheUserFavoriteMovies();
            }
        });
    }

    @Override
    public void cacheUserFavoriteShows() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.cacheUserFavoriteShows();
            }
        });
    }

    @Override
    public void cacheUserMovies() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.cacheUserMovies();
            }
        });
    }

    @Override
    public void cacheUserShows() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.cacheUserShows();
            }
        });
    }

    @Override
    public void cacheFollowedUsers() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.cacheFollowedUsers();
            }
        });
    }

    /**
     * Like the cache methods, preloading returns before its work is done, so callers cannot assume
     * the ratings and assets are ready afterwards.
     */
    @Override
    public void preLoadMovieRatingsAndAssets() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.preLoadMovieRatingsAndAssets();
            }
        });
    }

    @Override
    public void preLoadEpisodeRatingsAndAssets() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.preLoadEpisodeRatingsAndAssets();
            }
        });
    }

    @Override
    public void preLoadEmotionsAssets() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.preLoadEmotionsAssets();
            }
        });
    }

    @Override
    public void refreshAssets() {
        background(new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.refreshAssets();
            }
        });
    }

    @Override
    public void preLoadEmotionsData(@NotNull final DataEmotions emotionsData) {
        // Posted to the main thread with an empty id and no delay, so the inherited preload runs
        // there whatever thread delivered the emotions data.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.preLoadEmotionsData(emotionsData);
            }
        }, 0L);
    }

    @Override
    public void preLoadRatingsData(@NotNull final DataRatings ratingsData) {
        // Same main-thread hand-off as preLoadEmotionsData, for ratings data.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CacheHelper_.super.preLoadRatingsData(ratingsData);
            }
        }, 0L);
    }

}
