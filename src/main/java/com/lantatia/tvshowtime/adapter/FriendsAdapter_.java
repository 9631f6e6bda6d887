/*
 * Wraps FriendsAdapter so that getInstance_ builds it and init_ fills its app and context fields.
 * Each of its three overridden methods changes the thread the base method runs on. updateFriends
 * always runs the base method on the main thread. loadFriends and loadRequests run the base
 * methods on BackgroundExecutor, so their callers return before any loading is done.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class FriendsAdapter_
    extends FriendsAdapter
{

    private Context context_;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private FriendsAdapter_(Context context) {
        super(context);
        // context_ must be set before init_, because init_ copies it into the inherited context
        // field.
        context_ = context;;
        init_();
    }

    public static FriendsAdapter_ getInstance_(Context context) {
        return new FriendsAdapter_(context);
    }

    private void init_() {
        app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
        context = context_;
    }

    /**
     * Replaces the stored context and reruns init_, so both app and context are assigned again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateFriends(final List<RestUser> requests, final List<RestUser> friends, final boolean withRequest) {
        // On the main thread the base method runs at once. From any other thread it is posted, and
        // the caller returns before the adapter changes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFriends(requests, friends, withRequest);
        } else {
            handler_.post(new Runnable() {


                public void run() {
                    FriendsAdapter_.super.updateFriends(requests, friends, withRequest);
                }

            });
        }
    }

    public void loadFriends(final int userId, final List<RestUser> friends, final boolean withRequest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FriendsAdapter_.super.loadFriends(userId, friends, withRequest);
                } catch (Throwable ex) {
                    // Any Throwable from the base method is passed to the default
                    // uncaught-exception handler instead of being dropped inside the executor
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }

        });
    }

    public void loadRequests(final List<RestUser> friends, final boolean withRequest) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    FriendsAdapter_.super.loadRequests(friends, withRequest);
                } catch (Throwable ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }

        });
    }

}
