/*
 * Sets app and context from the Context given to getInstance_ or rebind, runs updateUsers on the
 * main thread and runs load on a background executor. It registers on no event bus.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class FriendsFollowingAdapter_
    extends FriendsFollowingAdapter
{

    private Context context_;

    private FriendsFollowingAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FriendsFollowingAdapter_ getInstance_(Context context) {
        return new FriendsFollowingAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateUsers(final List<RestUser> users, final int page, final int showId) {
        // Runs at once on the main thread; when called from the background load it is posted
        // there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(users, page, showId);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FriendsFollowingAdapter_.super.updateUsers(users, page, showId);
                }

            }, 0L);
        }
    }

    @Override
    public void load(final int page, final int showId, final int ratersOnly) {
        // No serial name is given here, unlike FeedAdapter_, so overlapping calls rely on the
        // isLoading check in load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    FriendsFollowingAdapter_.super.load(page, showId, ratersOnly);
                } catch (Throwable e) {
                    // A throwable from the load goes to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
