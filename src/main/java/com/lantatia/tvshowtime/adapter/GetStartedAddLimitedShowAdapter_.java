/*
 * Builds GetStartedAddLimitedShowAdapter through getInstance_ and gives its methods their threads.
 * updateShows runs on the main thread and load runs on BackgroundExecutor. init_ fills app from
 * the application singleton. It fills getStartedActivity only when the context is a
 * GetStartedActivity, which the base class needs for loading and for reporting selections.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.GetStartedActivity;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class GetStartedAddLimitedShowAdapter_
    extends GetStartedAddLimitedShowAdapter
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private GetStartedAddLimitedShowAdapter_(Context context) {
        super(context);
        context_ = context;;
        init_();
    }

    public static GetStartedAddLimitedShowAdapter_ getInstance_(Context context) {
        return new GetStartedAddLimitedShowAdapter_(context);
    }

    private void init_() {
        app = ((TVShowTimeApplication_) TVShowTimeApplication_.getInstance());
        // For any other context the field is not assigned. It stays null on first use and keeps
        // the earlier activity after a rebind.
        if (context_ instanceof GetStartedActivity) {
            getStartedActivity = ((GetStartedActivity) context_);
        } else {
            Log.w("GetStartedAddLimitedShowAdapter_", ((("Due to Context class "+ context_ .getClass().getSimpleName())+", ")+"the @RootContext GetStartedActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateShows(final List<RestShow> models, final int offset) {
        // Already on the main thread the update runs inline. Otherwise it is posted, and the
        // caller returns before the list changes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(models, offset);
        } else {
            handler_.post(new Runnable() {


                public void run() {
                    GetStartedAddLimitedShowAdapter_.super.updateShows(models, offset);
                }

            });
        }
    }

    public void load(final int offset) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // The base load, including its network request, runs here on an executor
                    // thread, not on the caller's thread.
                    GetStartedAddLimitedShowAdapter_.super.load(offset);
                } catch (Throwable ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
                }
            }

        });
    }

}
