/*
 * Subclass of RecommendationsAdapter that fills the parent's app, bus, context and activity fields
 * from a Context, then moves two parent methods onto fixed threads. updateRecommendations always
 * runs the parent's code on the main thread, and load runs the parent's code on a background
 * executor. Instances come only from getInstance_, and rebind repeats the same setup for a new
 * Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestRecommendation;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class RecommendationsAdapter_
    extends RecommendationsAdapter
{
    private Context context_;

    private RecommendationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static RecommendationsAdapter_ getInstance_(Context context) {
        return new RecommendationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        // When the Context is not a TZSupportActivity, activity is not assigned and only a warning
        // is logged.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("RecommendationsAdapter_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated"));
        }
        // The parent's init is called last, so it already sees every field assigned above.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    void updateRecommendations(final List< RestRecommendation > recommendations, final int page, final boolean with_header) {
        // On the main thread the parent runs at once. Otherwise it is posted with zero delay, and
        // this call returns before the update happens.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateRecommendations(recommendations, page, with_header);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    RecommendationsAdapter_.super.updateRecommendations(recommendations, page, with_header);
                }

            }, 0L);
        }
    }

    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RecommendationsAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Any failure in the background load goes to the default uncaught-exception
                    // handler rather than staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
