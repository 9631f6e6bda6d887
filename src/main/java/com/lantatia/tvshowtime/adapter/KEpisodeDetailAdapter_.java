/*
 * Subclass of KEpisodeDetailAdapter that fills its dependencies and splits its methods between a
 * background executor and the UI thread. init_ sets app, msUtils, collectionHelper,
 * trackingHelper, followUtil, prefsHelper, context, activity, fragment and bus, then calls init(),
 * which therefore sees every field populated. Five methods, the load and fetch ones, run their
 * superclass versions on executor threads, and six result-applying methods run theirs on the main
 * thread. Background work can hand results to those UI-side methods from whatever thread it runs
 * on.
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
import com.lantatia.tvshowtime.helper.FollowUtil_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.DataEmotions;
import com.lantatia.tvshowtime.model.DataRatings;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KEpisodeDetailAdapter_
        extends KEpisodeDetailAdapter {
    private Context context_;
    private Object rootFragment_;

    private KEpisodeDetailAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KEpisodeDetailAdapter_ getInstance_(Context context) {
        return new KEpisodeDetailAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        collectionHelper = CollectionHelper_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        followUtil = FollowUtil_.getInstance_(context_);
        prefsHelper = PrefsHelper_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            this.activity = ((KBaseActivity) context_);
        } else {
            Log.w("KEpisodeDetailAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KEpisodeDetailAdapter_", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
            } else {
                Log.w("KEpisodeDetailAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        // Called last so that init() can rely on every field, bus included; rebind makes it run
        // again.
        init();
    }

    public void emotionsFetched(@NotNull final DataEmotions emotions, @NotNull final RestNewEpisode episode) {
        // Posted rather than run inline, so emotions reach the UI on a later main-looper turn even
        // when called from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEpisodeDetailAdapter_.super.emotionsFetched(emotions, episode);
            }
        }, 0L);
    }

    /**
     * Returns at once; the superclass fetch runs later on an executor thread.
     */
    public void fetchEmotionsVotes(@NotNull final RestNewEpisode episode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // Any throwable goes to the default uncaught handler, as in every background
                    // method of this class.
                    KEpisodeDetailAdapter_.super.fetchEmotionsVotes(episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The four ints are captured as finals and passed unchanged to the superclass on the executor
     * thread.
     */
    public void fetchOtherComments(final int userId, final int originalCommentId, final int position, final int count) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEpisodeDetailAdapter_.super.fetchOtherComments(userId, originalCommentId, position, count);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void fetchRatingsEmotions(@NotNull final RestNewEpisode episode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KEpisodeDetailAdapter_.super.fetchRatingsEmotions(episode);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void insertOtherComments(final int originalCommentId, final int position, @NotNull final List<RestNewComment> comments) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEpisodeDetailAdapter_.super.insertOtherComments(originalCommentId, position, comments);
            }
        }, 0L);
    }

    public void load(@NotNull final RestNewEpisode episode, final boolean scrollToTop) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // The explicit super avoids re-entering this override, which would queue tasks
                    // without end.
                    KEpisodeDetailAdapter_.super.load(episode, scrollToTop);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void loadComments(@NotNull final RestNewEpisode episode, final int offset, @NotNull final KSort.TYPE type) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // offset and type are captured at call time, so later changes by the caller do
                    // not affect the queued task.
                    KEpisodeDetailAdapter_.super.loadComments(episode, offset, type);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same posting as emotionsFetched, applying ratings for the given episode on the main thread.
     */
    public void ratingsFetched(@NotNull final DataRatings ratings, @NotNull final RestNewEpisode episode) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEpisodeDetailAdapter_.super.ratingsFetched(ratings, episode);
            }
        }, 0L);
    }

    public void rebind(Context context) {
        // Only the context is replaced; rootFragment_ stays, so every helper is fetched again for
        // the new context and init() runs a second time on this same instance.
        context_ = context;
        init_();
    }

    public void updateComments(@NotNull final RestNewEpisode episode, @NotNull final List<RestNewComment> comments, final int offset) {
        // Unlike the other UI-side methods, this one runs synchronously when already on the main
        // thread, so a main-thread caller sees the comments applied before it returns; from any
        // other thread the call is posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateComments(episode, comments, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                public void run() {
                    KEpisodeDetailAdapter_.super.updateComments(episode, comments, offset);
                }
            }, 0L);
        }
    }

    public void updateEpisode(@NotNull final RestNewEpisode episode) {
        // No thread check here, unlike updateComments; the call is queued even from the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEpisodeDetailAdapter_.super.updateEpisode(episode);
            }
        }, 0L);
    }

    public void watchSourcesFetched(@NotNull final RestNewEpisode episode) {
        // Queued on the main thread so watch sources fetched in the background are applied from
        // there.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEpisodeDetailAdapter_.super.watchSourcesFetched(episode);
            }
        }, 0L);
    }

    public static KEpisodeDetailAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KEpisodeDetailAdapter_(context, rootFragment);
    }

    private KEpisodeDetailAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        // rootFragment_ is assigned before init_, which reads it to set fragment.
        init_();
    }
}
