/*
 * Subclass of RefereesAdapter that fills in its injected fields and moves its calls onto the right
 * threads. getInstance_ stores the context, then sets app and context before calling init().
 * updateUsers is always applied on the main thread, while load runs on a background executor.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class RefereesAdapter_
    extends RefereesAdapter
{
    private Context context_;

    private RefereesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static RefereesAdapter_ getInstance_(Context context) {
        return new RefereesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // init() runs last, so it can rely on app and context already being assigned.
        init();
    }

    /**
     * Points the adapter at the new context without calling init() again.
     */
    public void rebind(Context context) {
        context_ = context;
        this.context = context_;
    }

    @Override
    void updateUsers(final List<RestUser> users, final int page) {
        // On the main thread the rows are updated at once. From any other thread the update is
        // posted to the UI executor with no delay, so the list is only changed on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUsers(users, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RefereesAdapter_.super.updateUsers(users, page);
                }

            }
            , 0);
        }
    }

    @Override
    public void load(final int page) {
        // load returns at once and the parent's load runs on a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RefereesAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Any failure in the parent's load is handed to the default uncaught-exception
                    // handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
