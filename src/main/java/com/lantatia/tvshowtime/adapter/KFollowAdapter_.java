/*
 * Subclass of KFollowAdapter that fills its injected fields at construction and moves work to the
 * right thread. Instances come from the two getInstance_ factories, and both run init_, which
 * assigns app, context, activity, fragment and bus and then calls the superclass init(). The load
 * and search methods return at once and run their superclass bodies on the BackgroundExecutor.
 * updatePending and updateUsers make sure their superclass bodies run on the main thread, so
 * background work can call them directly.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KFollowAdapter_
    extends KFollowAdapter
{

    /**
     * Set at construction and again by rebind; init_ reads it to decide what activity and context
     * become.
     */
    private Context context_;
    /**
     * Stays null with the one-argument factory, and rebind never changes it, so fragment is only
     * assigned when the two-argument factory received a KBaseFragment.
     */
    private Object rootFragment_;

    private KFollowAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KFollowAdapter_ getInstance_(Context context) {
        return new KFollowAdapter_(context);
    }

    private KFollowAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KFollowAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KFollowAdapter_(context, rootFragment);
    }

    /**
     * init() is called last so that it runs with every field above already assigned.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // Only a KBaseActivity fills activity; for any other Context only context is set and a
        // warning is logged, and on a rebind activity keeps whatever value it had before.
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = activity;
        } else {
            Log.w("KFollowAdapter_", ((("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext KBaseActivity won\'t be populated"))+"");
            context = context_;
        }
        // fragment is left untouched when rootFragment_ is null or of another type; the two
        // warnings only tell those cases apart.
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KFollowAdapter_", ((("Due to class "+ rootFragment_.getClass().getSimpleName())+", the @RootFragment KBaseFragment won\'t be populated"))+"");
            } else {
                Log.w("KFollowAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won\'t be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * The task has no id, delay or serial key, so separate calls are not queued behind one another
     * and may finish in any order; userId and page are captured as finals.
     */
    public void loadFollowers(final int userId, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KFollowAdapter_.super.loadFollowers(userId, page);
                } catch (Throwable e) {
                    // A Throwable from the superclass body goes to the default uncaught-exception
                    // handler on the worker thread; the caller has already returned and never sees
                    // it.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background dispatch as loadFollowers, with the same empty task id, delay and serial
     * key.
     */
    public void loadFollowing(final int userId, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KFollowAdapter_.super.loadFollowing(userId, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background dispatch as loadFollowers; the superclass loadPending runs on the worker
     * thread.
     */
    public void loadPending(final int userId, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KFollowAdapter_.super.loadPending(userId, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background dispatch as loadFollowers, calling the superclass loadPendingAndFollowers.
     */
    public void loadPendingAndFollowers(final int userId, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KFollowAdapter_.super.loadPendingAndFollowers(userId, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Swaps in a new Context and reruns init_, keeping rootFragment_. The adapter is unregistered
     * from the bus first, so init() runs again from an unregistered state; the null check covers a
     * bus that was never assigned.
     */
    public void rebind(Context context) {
        context_ = context;
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    public void search(@NotNull final String query, @Nullable final RestNewUser following, @Nullable final RestNewUser followers) {
        // Unlike the other tasks, this one has the id "search" and starts after a 500 ms delay, so
        // pending searches can be cancelled by that id before they run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 500, "") {


            public void execute() {
                try {
                    KFollowAdapter_.super.search(query, following, followers);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * query may be null here but not in searchFollowing; both pass it to the superclass on a
     * worker thread without any check.
     */
    public void searchFollowers(final int userId, @Nullable final String query, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KFollowAdapter_.super.searchFollowers(userId, query, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void searchFollowing(final int userId, @NotNull final String query, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    KFollowAdapter_.super.searchFollowing(userId, query, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void updatePending(@Nullable final List<? extends RestUser> users, final int page) {
        // On the main thread the update runs at once, before the call returns. From any other
        // thread it is posted with zero delay and runs later, so a background caller cannot rely
        // on the adapter having changed when this returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updatePending(users, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KFollowAdapter_.super.updatePending(users, page);
                }
            }

            , 0);
        }
    }

    public void updateUsers(@Nullable final String query, @Nullable final List<? extends RestUser> users, final int page, final boolean sort, final boolean clear, @NotNull final TYPE type) {
        // Same main-thread rule as updatePending; all six arguments are captured as finals for the
        // posted Runnable.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(query, users, page, sort, clear, type);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    KFollowAdapter_.super.updateUsers(query, users, page, sort, clear, type);
                }
            }

            , 0);
        }
    }

}
