/*
 * Subclass of ActivitiesAdapter that supplies its injected fields and the threading its
 * annotations request: load runs on a background executor and updateStories runs on the main
 * thread. Instances come from getInstance_, and rebind swaps the context and re-injects the
 * fields.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestStory;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class ActivitiesAdapter_
    extends ActivitiesAdapter
{

    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private ActivitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ActivitiesAdapter_ getInstance_(Context context) {
        return new ActivitiesAdapter_(context);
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
    public void updateStories(final List<RestStory> activities, final int page) {
        // On the main thread the update runs inline, and from any other thread it is posted to the
        // main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateStories(activities, page);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ActivitiesAdapter_.super.updateStories(activities, page);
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
                    ActivitiesAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Anything thrown by the load goes to the default uncaught exception handler,
                    // so it is not lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
