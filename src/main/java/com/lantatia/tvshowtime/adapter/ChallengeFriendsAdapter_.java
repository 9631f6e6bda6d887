/*
 * AndroidAnnotations subclass that builds ChallengeFriendsAdapter instances, fills their injected
 * fields and moves the annotated methods onto the right threads. Each getInstance_ sets the
 * application, the context and the default EventBus before calling init, so the bus exists when
 * init registers. Background methods are queued on BackgroundExecutor with their delays and ids.
 * updateUsers runs inline on the main thread and is posted there from any other thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ChallengeFriendsAdapter_
    extends ChallengeFriendsAdapter
{


    private Context context_;
    private Object rootFragment_;

    private ChallengeFriendsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ChallengeFriendsAdapter_ getInstance_(Context context) {
        return new ChallengeFriendsAdapter_(context);
    }

    private ChallengeFriendsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ChallengeFriendsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ChallengeFriendsAdapter_(context, rootFragment);
    }

    /**
     * bus must be set before init(), which registers this adapter on it.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Swaps the context and repeats the whole injection, including init().
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void delayedLoadFriendsToChallenge(final int offset) {
        // Empty task id with a 250 ms delay; the superclass body runs on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 250, "") {


            public void execute() {
                try {
                    ChallengeFriendsAdapter_.super.delayedLoadFriendsToChallenge(offset);
                } catch (Throwable e) {
                    // Anything thrown in the task goes to the default uncaught exception handler
                    // instead of ending only the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadFriendsToChallenge(final int offset) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ChallengeFriendsAdapter_.super.loadFriendsToChallenge(offset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void search(final String search, final int loader, final int offset) {
        // Runs with task id "search" after a 500 ms delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 500, "") {


            public void execute() {
                try {
                    ChallengeFriendsAdapter_.super.search(search, loader, offset);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateUsers(final String search, final List<RestUser> users, final int offset) {
        // Main-thread callers run updateUsers directly; background callers, such as the load
        // methods, post it to the UI thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(search, users, offset);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    ChallengeFriendsAdapter_.super.updateUsers(search, users, offset);
                }

            }

                    , 0)
            ;
        }
    }

}
