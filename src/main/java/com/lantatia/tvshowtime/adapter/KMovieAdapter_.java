/*
 * Subclass of KMovieAdapter that fills its injected fields and splits work between threads. The
 * getInstance_ factories and rebind run init_, which fetches app and four helpers for the current
 * context_, assigns context, activity and fragment, takes the default EventBus and then calls
 * init(). Fetching and loading methods run their superclass bodies on the BackgroundExecutor.
 * updateComments runs on the main thread only when needed, but insertOtherComments and updateMovie
 * are always posted to it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.CollectionHelper_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KMovieAdapter_
    extends KMovieAdapter
{

    /**
     * Set by the constructors and by rebind; the helper lookups and the activity check both read
     * it.
     */
    private Context context_;
    /**
     * Null with the one-argument factory, and never changed by rebind.
     */
    private Object rootFragment_;

    private KMovieAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KMovieAdapter_ getInstance_(Context context) {
        return new KMovieAdapter_(context);
    }

    private KMovieAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KMovieAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KMovieAdapter_(context, rootFragment);
    }

    /**
     * The helpers are fetched before the context checks, and init() comes last so it sees every
     * field assigned.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        collectionHelper = CollectionHelper_.getInstance_(context_);
        prefsHelper = PrefsHelper_.getInstance_(context_);
        // Only a KBaseActivity fills activity; any other Context is still stored in context, a
        // warning is logged, and activity keeps its earlier value.
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = activity;
        } else {
            Log.w("KMovieAdapter_", ((("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext KBaseActivity won\'t be populated"))+"");
            context = context_;
        }
        // fragment is assigned only for a KBaseFragment; for null or another class a warning says
        // which case applied.
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KMovieAdapter_", ((("Due to class "+ rootFragment_.getClass().getSimpleName())+", the @RootFragment KBaseFragment won\'t be populated"))+"");
            } else {
                Log.w("KMovieAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won\'t be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Returns at once; the superclass body runs on a worker thread from a task with no id, delay
     * or serial key.
     */
    public void fetchMovieVotesAndCommentsInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KMovieAdapter_.super.fetchMovieVotesAndCommentsInfo();
                } catch (Throwable e) {
                    // Errors from the body go to the default uncaught-exception handler on the
                    // worker thread, not to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The four arguments are captured as finals and passed unchanged to the superclass on a worker
     * thread.
     */
    public void fetchOtherComments(final int userId, @NotNull final String originalCommentId, final int position, final int count) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KMovieAdapter_.super.fetchOtherComments(userId, originalCommentId, position, count);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void insertOtherComments(@NotNull final String originalCommentId, final int position, @NotNull final List<DataComment> comments) {
        // Posts even when already on the main thread, so the insert always runs after the current
        // main-thread work finishes, never during this call.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KMovieAdapter_.super.insertOtherComments(originalCommentId, position, comments);
            }
        }

        , 0);
    }

    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KMovieAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * offset and type are passed straight through; the superclass loadComments runs in the
     * background.
     */
    public void loadComments(@NotNull final RestMovie movie, final int offset, @NotNull final KSort.TYPE type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KMovieAdapter_.super.loadComments(movie, offset, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Reruns init_ with the new Context, which fetches the helpers again, reassigns bus and calls
     * init() again; rootFragment_ is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void reloadComments(@NotNull final RestMovie movie) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KMovieAdapter_.super.reloadComments(movie);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void updateComments(@NotNull final RestMovie movie, @NotNull final List<DataComment> comments, final int offset) {
        // Synchronous on the main thread. So if updateMovie is called on the main thread and
        // updateComments right after, the comments update runs first, because updateMovie was only
        // posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateComments(movie, comments, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KMovieAdapter_.super.updateComments(movie, comments, offset);
                }
            }

            , 0);
        }
    }

    public void updateMovie(@NotNull final RestMovie movie, @Nullable final String pageLastKey, final boolean justWatched) {
        // Always posted, like insertOtherComments; pageLastKey may be null and is handed to the
        // superclass unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                KMovieAdapter_.super.updateMovie(movie, pageLastKey, justWatched);
            }
        }

        , 0);
    }

}
