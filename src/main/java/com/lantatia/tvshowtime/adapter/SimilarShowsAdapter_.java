/*
 * Wraps SimilarShowsAdapter so that app and context are set on creation or rebind, updateShow
 * always runs on the main thread, and load runs its request on a background executor.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SimilarShowsAdapter_
    extends SimilarShowsAdapter
{
    private Context context_;

    /**
     * Private, so instances come only from getInstance_, already initialised.
     */
    private SimilarShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SimilarShowsAdapter_ getInstance_(Context context) {
        return new SimilarShowsAdapter_(context);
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

    public void updateShow(final RestShow show, final int page) {
        // When called off the main thread, the update is posted with no delay, and this call
        // returns before the list changes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShow(show, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    SimilarShowsAdapter_.super.updateShow(show, page);
                }
            }, 0L);
        }
    }

    public void load(final int page) {
        // Returns at once, so the network request in the superclass load runs off the main thread;
        // any Throwable it raises goes to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SimilarShowsAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
