/*
 * Wraps KDiscoverActivitiesAdapter so that its fields are filled from a Context and its paging
 * methods are split across threads. init_ fills the superclass fields and then calls the
 * superclass init(). load(page) runs the superclass load on a background task. updateActivities
 * always reaches the superclass on the main thread: it calls straight through when already there
 * and otherwise posts the call. A background load can therefore hand its page of results to
 * updateActivities from any thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestDiscoverActivity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KDiscoverActivitiesAdapter_
    extends KDiscoverActivitiesAdapter
{

    private Context context_;
    private Object rootFragment_;

    /**
     * The constructors are private and reached through getInstance_. The one-argument form leaves
     * rootFragment_ null, which only produces a warning in init_.
     */
    private KDiscoverActivitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private KDiscoverActivitiesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KDiscoverActivitiesAdapter_ getInstance_(Context context) {
        return new KDiscoverActivitiesAdapter_(context);
    }

    public static KDiscoverActivitiesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KDiscoverActivitiesAdapter_(context, rootFragment);
    }

    /**
     * activity is set only for a KBaseActivity context, while context is always set. fragment is
     * set only when rootFragment_ is a KBaseFragment, and every other case logs a warning instead
     * of failing.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = ((Context) context_);
        } else {
            // The tag is cut to 23 characters, the length Android accepts for log tags.
            Log.w("KDiscoverActivitiesAdap", ("Due to Context class "+ context_ .getClass(). getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
            context = ((Context) context_);
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KDiscoverActivitiesAdap", ("Due to class "+ rootFragment_ .getClass(). getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KDiscoverActivitiesAdap", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void load(final int page) {
        // An empty id and serial with no delay start the work at once on the background pool. A
        // Throwable from the superclass load goes to the default uncaught-exception handler.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDiscoverActivitiesAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    /**
     * Rebinding swaps context_ and runs init_ again. The old fragment stays, and the old activity
     * stays if the new context is not a KBaseActivity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateActivities(@Nullable final List< RestDiscoverActivity > activities, final int page) {
        // Compares the calling thread with the main Looper's thread. On the main thread the
        // superclass update runs synchronously before this method returns.
        Thread th = Thread.currentThread();
        Looper ml = Looper.getMainLooper();
        Thread mt = ml.getThread();
        if (th == mt) {
            super.updateActivities(activities, page);
            return ;
        }
        // From any other thread the update is posted with zero delay. activities may be null and
        // is passed on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverActivitiesAdapter_.super.updateActivities(activities, page);
            }

        }
        , 0);
    }

}
