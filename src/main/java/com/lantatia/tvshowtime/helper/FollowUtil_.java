/*
 * Runs FollowUtil's operations on the threads they need. Every overridden call that takes a
 * Context is queued on the AndroidAnnotations BackgroundExecutor and returns at once, while the
 * notifyEvent and notifyUpdatingEvent overloads are posted to the main thread. One instance, bound
 * to the application context, is shared by the whole process through getInstance_. init_ fills the
 * inherited collaborator fields before that instance is handed out. Other helpers in this package
 * get this same object in their own init_.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FollowUtil_
        extends FollowUtil {

    /**
     * Application context held by the shared instance; init_ passes it to each collaborator's
     * getInstance_.
     */
    private Context context_;

    private FollowUtil_(Context context) {
        context_ = context;
    }

    /**
     * Builds the instance on the first call only; later calls ignore their argument and return the
     * same object. Storing getApplicationContext() rather than the caller's context keeps this
     * long-lived object from holding on to an activity.
     */
    public static FollowUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // replaceNotifier(null) clears the current view-change notifier and returns it, and
            // the second call puts it back. Construction and init_ therefore run with no notifier
            // installed, and the caller's notifier ends up as it was.
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FollowUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    /**
     * Null until the first getInstance_ call, then kept for the life of the process.
     */
    private static FollowUtil_ instance_;

    private Object rootFragment_;

    /**
     * Fills the inherited fields from the application singleton, from each helper's own
     * getInstance_ called with this context, and from the default EventBus; getInstance_ runs it
     * once, right after construction.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        trackingHelper = TrackingHelper_.getInstance_(context_);
        prefsHelper = PrefsHelper_.getInstance_(context_);
        cacheHelper = CacheHelper_.getInstance_(context_);
        flutterHelper = FlutterHelper_.getInstance_(context_);
        bus = EventBus.getDefault();
    }

    /**
     * The caller returns at once and the superclass add runs later on a background thread, so
     * nothing about its outcome is known when this method returns.
     */
    @Override
    public void add(@NotNull final Context context, @NotNull final RestMovie movie, @Nullable final FollowUtil.OnAddListener watcher, @Nullable final String source, @Nullable final JsonObject eventParam, final boolean isFromDiscover, final boolean checkCurrentState) {
        // An empty id and serial mean the task cannot be cancelled by id and is not queued behind
        // other tasks; with zero delay it starts as soon as a pool thread is free.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // FollowUtil_.super reaches the FollowUtil body directly; calling add here
                    // would re-enter this override and queue another task each time.
                    FollowUtil_.super.add(context, movie, watcher, source, eventParam, isFromDiscover, checkCurrentState);
                } catch (Throwable e) {
                    // Any throwable from the superclass body goes to the default
                    // uncaught-exception handler instead of being lost inside the executor, as it
                    // would on an ordinary thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void archive(@NotNull final Context context, @NotNull final RestNewTvShow show, @Nullable final FollowUtil.OnFollowListener watcher, @Nullable final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FollowUtil_.super.archive(context, show, watcher, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Same hand-off as add: all seven arguments are captured as finals, and the superclass follow
     * runs on a background thread after this returns.
     */
    @Override
    public void follow(@NotNull final Context context, @NotNull final RestNewTvShow show, @Nullable final FollowUtil.OnFollowListener watcher, @Nullable final String source, @Nullable final JsonObject eventParam, final boolean isFromDiscover, final boolean checkCurrentState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FollowUtil_.super.follow(context, show, watcher, source, eventParam, isFromDiscover, checkCurrentState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * With an empty id, UiThreadExecutor posts the runnable to the main-thread handler even when
     * already on the main thread. The superclass body therefore runs after the current main-thread
     * message finishes, never inline, and can be reached from the background tasks above.
     */
    @Override
    public void notifyEvent(@NotNull final RestNewTvShow show, @Nullable final String source, final boolean wasFollowed, final boolean wasForLater, final boolean wasArchived) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FollowUtil_.super.notifyEvent(show, source, wasFollowed, wasForLater, wasArchived);
            }
        }, 0L);
    }

    @Override
    public void notifyUpdatingEvent(@NotNull final RestNewTvShow show, @Nullable final String source, final boolean wasFollowed, final boolean wasForLater, final boolean wasArchived) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FollowUtil_.super.notifyUpdatingEvent(show, source, wasFollowed, wasForLater, wasArchived);
            }
        }, 0L);
    }

    @Override
    public void remove(@NotNull final Context context, @NotNull final RestMovie movie, @Nullable final FollowUtil.OnAddListener watcher, @Nullable final String source, final boolean checkCurrentState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FollowUtil_.super.remove(context, movie, watcher, source, checkCurrentState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void removeForLater(@NotNull final Context context, @NotNull final RestNewTvShow show, @Nullable final FollowUtil.OnFollowListener watcher, @Nullable final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FollowUtil_.super.removeForLater(context, show, watcher, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveForlater(@NotNull final Context context, @NotNull final RestNewTvShow show, @Nullable final FollowUtil.OnFollowListener watcher, @Nullable final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FollowUtil_.super.saveForlater(context, show, watcher, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unarchive(@NotNull final Context context, @NotNull final RestNewTvShow show, @Nullable final FollowUtil.OnFollowListener watcher, @Nullable final String source) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FollowUtil_.super.unarchive(context, show, watcher, source);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unfollow(@NotNull final Context context, @NotNull final RestNewTvShow show, @Nullable final FollowUtil.OnFollowListener watcher, @Nullable final String source, final boolean checkCurrentState) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    FollowUtil_.super.unfollow(context, show, watcher, source, checkCurrentState);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Movie overload with the same main-thread posting as the show version.
     */
    @Override
    public void notifyEvent(@NotNull final RestMovie movie, @Nullable final String source) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FollowUtil_.super.notifyEvent(movie, source);
            }
        }, 0L);
    }

    @Override
    public void notifyUpdatingEvent(@NotNull final RestMovie movie, @Nullable final String source) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FollowUtil_.super.notifyUpdatingEvent(movie, source);
            }
        }, 0L);
    }

    private FollowUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }
}
