/*
 * Wraps ShowAdapter so that its fields are filled in before use and its methods run on the right
 * thread. getInstance_ builds an instance, and init_ assigns app, context, activity and the
 * default EventBus, then calls init(). updateShow and updateShowAffiliations always run their
 * superclass logic on the main thread. load and loadToWatchList hand their superclass logic to a
 * background executor and return at once.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEpisode;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ShowAdapter_
    extends ShowAdapter
{
    private Context context_;

    /**
     * The constructor is private, so getInstance_ is the only way to create one, and every
     * instance is fully wired before it is returned.
     */
    private ShowAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ShowAdapter_ getInstance_(Context context) {
        return new ShowAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // activity is assigned only when the context is a TZSupportActivity; otherwise it keeps
        // its previous value and a warning is logged.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ShowAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
        bus = EventBus.getDefault();
        // init() is called last, after app, context, activity and bus are assigned, so it can rely
        // on all four.
        init();
    }

    /**
     * Rebinding repeats the whole setup, including the call to init(), against the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateShow(final RestShow show) {
        // If the caller is already on the main thread, the update runs at once; otherwise it is
        // posted to the main thread with no delay and this method returns before it has run.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShow(show);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowAdapter_.super.updateShow(show);
                }
            }, 0L);
        }
    }

    public void updateShowAffiliations(final List<RestEpisode> episodes) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShowAffiliations(episodes);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ShowAdapter_.super.updateShowAffiliations(episodes);
                }
            }, 0L);
        }
    }

    /**
     * Returns at once; the superclass load runs later on a background thread, so it must not touch
     * views directly.
     */
    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShowAdapter_.super.load();
                } catch (Throwable e) {
                    // A Throwable on the executor thread is passed to the default
                    // uncaught-exception handler so that it is not silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    void loadToWatchList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShowAdapter_.super.loadToWatchList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
