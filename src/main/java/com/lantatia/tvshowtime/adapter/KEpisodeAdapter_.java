/*
 * Subclass of KEpisodeAdapter that fills its inherited dependencies and pins two methods to
 * threads. init_, run by both constructors and by rebind, sets app, msUtils, context, activity,
 * fragment and bus from the current context and the stored root fragment. load runs the superclass
 * load in a background executor task, and updateEpisode posts the superclass updateEpisode to the
 * UI thread, so it can be called from that background work.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestNewEpisode;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KEpisodeAdapter_
        extends KEpisodeAdapter {
    private Context context_;
    private Object rootFragment_;

    private KEpisodeAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KEpisodeAdapter_ getInstance_(Context context) {
        return new KEpisodeAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // msUtils is fetched for the current context, so a rebind refreshes it as well.
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            this.activity = ((KBaseActivity) context_);
        } else {
            Log.w("KEpisodeAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KEpisodeAdapter_", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
            } else {
                Log.w("KEpisodeAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
    }

    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // super is required here: an unqualified load would hit this override and
                    // queue yet another task.
                    KEpisodeAdapter_.super.load();
                } catch (Throwable e) {
                    // Exceptions are routed to the default uncaught handler on the executor
                    // thread, so a failure in load still reaches the process-wide handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                            e);
                }
            }
        });
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateEpisode(@NotNull final RestNewEpisode episode) {
        // Posted with zero delay; it runs on the main looper after the current message finishes,
        // even when the caller is already on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEpisodeAdapter_.super.updateEpisode(episode);
            }
        }, 0L);
    }

    public static KEpisodeAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KEpisodeAdapter_(context, rootFragment);
    }

    private KEpisodeAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }
}
