/*
 * Wraps SelectUsersAdapter so that loadFriendsFollowingShow runs on the AndroidAnnotations
 * background executor and updateUsers runs on the main thread. init_ only sets app and context,
 * and no EventBus is involved here, so rebind just swaps the context. updateUsers calls straight
 * through when already on the main looper. Results from the background load are queued to the main
 * thread, while main-thread callers apply theirs at once.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SelectUsersAdapter_
    extends SelectUsersAdapter
{

    private Context context_;
    private Object rootFragment_;

    private SelectUsersAdapter_(Context context_) {
        this.context_ = context_;
        init_();
    }

    private SelectUsersAdapter_(Context context_, Object rootFragment)
    {
        this.context_ = context_;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call builds a new adapter; the one-argument form leaves rootFragment_ null.
     */
    public static SelectUsersAdapter_ getInstance_(Context context_) {
        return new SelectUsersAdapter_(context_);
    }

    public static SelectUsersAdapter_ getInstance_(Context context_, Object rootFragment)
    {
        return new SelectUsersAdapter_(context_, rootFragment);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context = context_;
    }

    @Override
    public void loadFriendsFollowingShow(final int showId, final int page) {
        // The caller returns at once. The isLoading check and the fetch happen on the worker
        // thread, and any throwable there goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SelectUsersAdapter_.super.loadFriendsFollowingShow(showId, page);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateUsers(final List<RestUser> users, final int page) {
        // The call made from loadFriendsFollowingShow's worker thread fails this test and is
        // posted, so clear and addAll run on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(users, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SelectUsersAdapter_.super.updateUsers(users,page);
                }

            }, 0L);
        }
    }

}
