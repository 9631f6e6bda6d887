/*
 * Fills ShowLeadersAdapter's injected fields and routes its threaded methods. Factories pass the
 * Context to the ArrayAdapter constructor and then run init_. init_ sets the application, and sets
 * the activity field only when the Context is a TZSupportActivity. loadShow runs on the
 * BackgroundExecutor. updateLeaders runs inline on the main thread or is posted there from other
 * threads. rebind repeats the injection for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ShowLeadersAdapter_
    extends ShowLeadersAdapter
{

    private Context context_;
    private Object rootFragment_;

    private ShowLeadersAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ShowLeadersAdapter_ getInstance_(Context context) {
        return new ShowLeadersAdapter_(context);
    }

    /**
     * For any other Context only a warning is logged, and activity keeps its earlier value, which
     * is null on first build.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ShowLeadersAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext TZSupportActivity won't be populated").toString());
        }
    }

    public void loadShow(final int showId, final int page) {
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // A Throwable escaping loadShow is passed to the default uncaught exception
                    // handler.
                    ShowLeadersAdapter_.super.loadShow(showId, page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateLeaders(final List<RestUser> leaders, final int page) {
        // Background loadShow calls this from a worker thread, so it takes the posting branch.
        // List changes therefore stay on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            super.updateLeaders(leaders, page);
        else
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    ShowLeadersAdapter_.super.updateLeaders(leaders, page);
                }

            }, 0L);
    }

    public static ShowLeadersAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ShowLeadersAdapter_(context, rootFragment);
    }

    private ShowLeadersAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
