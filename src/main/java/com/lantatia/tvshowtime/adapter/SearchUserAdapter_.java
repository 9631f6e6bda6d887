/*
 * Subclass of SearchUserAdapter that fills in app and context and sets the thread for each call.
 * updateUsers always runs on the main thread. load and search run on background executor tasks,
 * and search waits 500 ms under the id "search". Unlike a call to init() elsewhere, init_ here
 * only assigns fields.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SearchUserAdapter_
    extends SearchUserAdapter
{
    private Context context_;

    private SearchUserAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchUserAdapter_ getInstance_(Context context) {
        return new SearchUserAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        // Rebinding runs init_ again, so app and context are both reassigned from the new context.
        init_();
    }

    @Override
    void updateUsers(final String query, final List<RestUser> users, final int key, final int page, final boolean incrPage) {
        // Called on the main thread, the update applies at once. From a background search it is
        // posted to the UI executor, so rows only change on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(query, users, key, page, incrPage);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SearchUserAdapter_.super.updateUsers(query, users, key, page, incrPage);
                }

            }
            , 0);
        }
    }

    @Override
    public void load() {
        // The parent's load runs off the calling thread, and failures go to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SearchUserAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void search(final String query, final int key, final int page, final boolean showLoading) {
        // Each search is queued with the id "search" and a 500 ms delay before the parent's search
        // runs. The caller returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 500, "") {


            @Override
            public void execute() {
                try {
                    SearchUserAdapter_.super.search(query, key, page, showLoading);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
