/*
 * Subclass of AddFriendsAdapter that fills its injected fields from a context and routes calls to
 * the right threads. Background methods are wrapped in BackgroundExecutor tasks, and the two UI
 * update methods run at once on the main thread or are posted to it otherwise. Instances come only
 * from getInstance_, since the constructors are private.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class AddFriendsAdapter_
    extends AddFriendsAdapter
{
    private Context context_;
    private Object rootFragment_;

    private AddFriendsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AddFriendsAdapter_ getInstance_(Context context) {
        return new AddFriendsAdapter_(context);
    }

    public static AddFriendsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new AddFriendsAdapter_(context, rootFragment);
    }

    private AddFriendsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Sets app, context, activity and bus before calling init, because init registers with the bus
     * and needs it set. Contexts that are not a TZSupportActivity leave activity unset and log a
     * warning.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        final Context context = context_;
        this.context = context;
        this.context = context;
        if (context instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context);
        } else {
            Log.w("AddFriendsAdapter_", ("Due to Context class "+ (context_ .getClass().getSimpleName()))+", the @RootContext TZSupportActivity won't be populated");
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Reruns the whole injection with the new context, including init and its bus registration.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Task id "search" with a 500 ms delay matches the base method's annotation. Throwables are
     * passed to the thread's default uncaught-exception handler rather than returned to the
     * caller.
     */
    public void search(final String query, final RestUser following, final RestUser followers) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 500, "") {


            @Override
            public void execute() {
                try {
                    AddFriendsAdapter_.super.search(query, following, followers);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    public void loadFollowers(final int position, final int page) {
        // Runs at once with no task id or serial, so the base method's isLoading check is the only
        // guard against overlapping loads.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AddFriendsAdapter_.super.loadFollowers(position, page);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    public void loadFollowing(final int position, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AddFriendsAdapter_.super.loadFollowing(position, page);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    public void loadPending(final int position, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AddFriendsAdapter_.super.loadPending(position, page);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    public void loadPendingAndFollowers(final int position, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AddFriendsAdapter_.super.loadPendingAndFollowers(position, page);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        });
    }

    public void updatePending(final List<RestUser> users, final int page, final boolean with_header) {
        // Calls the base method directly when already on the main thread, which keeps updateUsers
        // and updatePending in step with the notifications that follow; from any other thread it
        // posts the call with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updatePending(users, page, with_header);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AddFriendsAdapter_.super.updatePending(users, page, with_header);
                }

            }, 0);
        }
    }

    public void updateUsers(final String query, final List<RestUser> users, final int page, final boolean sort, final boolean with_header, final TYPE type) {
        // Uses the same routing as updatePending, so background loads can call it directly.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(query, users, page, sort, with_header, type);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    AddFriendsAdapter_.super.updateUsers(query, users, page, sort, with_header, type);
                }

            }, 0);
        }
    }

}
