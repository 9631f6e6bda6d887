/*
 * AndroidAnnotations subclass that creates CharacterAdapter instances and injects the application,
 * a LangHelper and the root activity. It moves load onto BackgroundExecutor and updateActors onto
 * the UI thread. The activity is injected only when the context is a TZSupportActivity, and both
 * onClick and onCreateItemView use it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestActor;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class CharacterAdapter_
    extends CharacterAdapter
{


    private Context context_;
    private Object rootFragment_;

    private CharacterAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CharacterAdapter_ getInstance_(Context context) {
        return new CharacterAdapter_(context);
    }

    private CharacterAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static CharacterAdapter_ getInstance_(Context context, Object rootFragment) {
        return new CharacterAdapter_(context, rootFragment);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        langHelper = LangHelper_.getInstance_(context_);
        context = context_;
        // Any other context leaves activity unset and only logs a warning; building rows or
        // handling a click then has no activity to use.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("CharacterAdapter_", "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated");

        }
    }

    /**
     * Repeats injection for a new context, replacing the app and LangHelper, and also the activity
     * when the new context is a TZSupportActivity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void load(final int showId) {
        // No delay and no id; anything thrown by the load goes to the default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    CharacterAdapter_.super.load(showId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateActors(final List<RestActor> actors) {
        // Runs directly on the main thread and otherwise posts to it with no delay, matching REUSE
        // propagation.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateActors(actors);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    CharacterAdapter_.super.updateActors(actors);
                }

            }

                    , 0)
            ;
        }
    }

}
