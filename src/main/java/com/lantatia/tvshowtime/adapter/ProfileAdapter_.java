/*
 * Subclass that runs load on a background executor, routes updateHistory to the main thread, and
 * sets the application and context at construction. updateHistory runs at once when already on the
 * main thread and otherwise queues the call on a main-looper handler. Because the base load calls
 * updateHistory from the background thread, that path always posts.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestStory;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class ProfileAdapter_ extends ProfileAdapter
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ProfileAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ProfileAdapter_ getInstance_(Context context) {
        return new ProfileAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateHistory(final RestUser user, final List<RestStory> stories, final int page) {
        // Compares the calling thread with the main looper's thread, so a call already on the main
        // thread skips the extra post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateHistory(user, stories, page);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ProfileAdapter_.super.updateHistory(user, stories, page);
                }


            });
        }
    }

    @Override
    public void load(final RestUser user, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ProfileAdapter_.super.load(user, page);
                } catch (Throwable e) {
                    // Throwables escaping the base load are passed to the default uncaught handler
                    // from the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

}
