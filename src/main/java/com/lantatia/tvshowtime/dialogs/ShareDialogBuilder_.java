/*
 * Subclass of ShareDialogBuilder that fills its injected fields and moves postWelcome onto a
 * background executor. init_ sets app and, only when the given context is an Activity, the
 * activity field; otherwise it logs a warning and activity stays null. rebind reruns init_ for a
 * new context.
 */
package com.lantatia.tvshowtime.dialogs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;

public final class ShareDialogBuilder_
    extends ShareDialogBuilder
{

    private Context context_;

    private ShareDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ShareDialogBuilder_ getInstance_(Context context) {
        return new ShareDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        Object rootContext_ = context_;
        if (rootContext_ instanceof Activity) {
            activity = ((Activity) rootContext_);
        } else {
            Log.w("ShareDialogBuilder_", ("Due to Context class "+ rootContext_.getClass().getSimpleName())+", the @RootContext Activity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void postWelcome() {
        // Queues the inherited postWelcome as a task and returns at once; the body then runs on
        // the executor's thread.
        BackgroundExecutor.execute(new Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ShareDialogBuilder_.super.postWelcome();
                } catch (Throwable e) {
                    // Anything thrown past postWelcome's own catch goes to the default
                    // uncaught-exception handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
