/*
 * Subclass that injects the application and context and keeps bindUsers on the main thread. A call
 * from the main thread runs at once, and a call from any other thread is posted to the UI thread
 * with no delay. rebind swaps the context and reinitialises the fields.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;

public final class FansAdapter_ extends FansAdapter {

    private Context context_;

    private FansAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FansAdapter_ getInstance_(Context context) {
        return new FansAdapter_(context);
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
    public void bindUsers(final List<RestUser> users) {
        // Running inline keeps the update synchronous for UI callers; callers on other threads
        // post instead, because a RecyclerView adapter must only be changed on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.bindUsers(users);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    FansAdapter_.super.bindUsers(users);
                }

            }, 0L);
        }
    }

}
