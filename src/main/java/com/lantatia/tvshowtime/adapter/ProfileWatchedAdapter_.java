/*
 * Subclass of ProfileWatchedAdapter that fills in its app, bus and context fields and then calls
 * init to register on the bus. It runs load on a background executor and updateStories on the main
 * thread. getInstance_ creates a new instance on every call, and rebind replaces the context and
 * repeats the whole setup, including init.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.FriendEvent;
import com.lantatia.tvshowtime.model.RestStory;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class ProfileWatchedAdapter_
    extends ProfileWatchedAdapter
{

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private ProfileWatchedAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileWatchedAdapter_ getInstance_(Context context) {
        return new ProfileWatchedAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        // init runs last so the bus field is already set when it registers this instance.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    @Subscribe
    public void onFriendEvent(FriendEvent event) {
        super.onFriendEvent(event);
    }

    @Override
    public void updateStories(final List<RestStory> activities, final int page) {
        // On the main thread the update runs directly, and otherwise it is posted to the main
        // looper handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateStories(activities, page);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProfileWatchedAdapter_.super.updateStories(activities, page);
                }
            });
        }
    }

    @Override
    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProfileWatchedAdapter_.super.load(page);
                } catch (Throwable e) {
                    // A throwable from the load is passed to the default uncaught exception
                    // handler instead of escaping the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
