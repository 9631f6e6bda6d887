/*
 * Prepares a KAddEntitiesAdapter for use. init_ injects the application, a microservices helper
 * built from the context, the context, the default EventBus and, when the types match, the
 * activity and fragment. It then calls init() once everything is in place. load runs on a
 * background thread, and updateMoviesSections is moved onto the main thread, so a load can fetch
 * off the UI thread and deliver sections back to it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestOnboardingMoviesSection;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KAddEntitiesAdapter_
    extends KAddEntitiesAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KAddEntitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KAddEntitiesAdapter_ getInstance_(Context context) {
        return new KAddEntitiesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // Built from context_ on every init_, so a rebind gives the adapter a helper tied to the
        // new context.
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KAddEntitiesAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof KBaseFragment) {
            // Reads rootFragment_, which only the two-argument constructor sets before this point.
            // The one-argument path always ends in the null-reference warning below.
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KAddEntitiesAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KAddEntitiesAdapter_", ("Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated"));
            }
        }
        bus = EventBus.getDefault();
        // Runs last so that init() can use every field assigned above. It runs again on each
        // rebind.
        init();
    }

    @Override
    public void load() {
        // No delay and no id, so each call queues an independent background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KAddEntitiesAdapter_.super.load();
                } catch (Throwable e) {
                    // Anything thrown by load, including unchecked errors, is passed to the
                    // default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateMoviesSections(@Nullable final List<RestOnboardingMoviesSection> onboardingMoviesSections) {
        // On the main thread the sections are applied right away; from any other thread they are
        // posted to the main looper. The list may be null and is passed through unchanged.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateMoviesSections(onboardingMoviesSections);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KAddEntitiesAdapter_.super.updateMoviesSections(onboardingMoviesSections);
                }

            }, 0L);
        }
    }

    public static KAddEntitiesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KAddEntitiesAdapter_(context, rootFragment);
    }

    private KAddEntitiesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Assigned before init_ because init_ reads it to fill fragment.
        rootFragment_ = rootFragment;
        init_();
    }

}
