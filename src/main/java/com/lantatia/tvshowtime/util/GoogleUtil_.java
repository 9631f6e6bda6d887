/*
 * Holds one process-wide GoogleUtil whose only injected field is the application, and splits its
 * Google sign-in work across threads. authorize runs the parent's authorization on a background
 * executor and passes the caller's completion callback through. handleAuth posts the parent's
 * handling of a result Intent to the main thread. Both methods return to the caller before the
 * parent logic runs.
 */
package com.lantatia.tvshowtime.util;

import android.content.Context;
import android.content.Intent;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.jetbrains.annotations.NotNull;

public final class GoogleUtil_
    extends GoogleUtil
{
    private static GoogleUtil_ instance_;
    private Context context_;
    private Object rootFragment_;

    private GoogleUtil_(Context context) {
        context_ = context;
    }

    private GoogleUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static GoogleUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new GoogleUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    @Override
    public void authorize(@NotNull final Function1<? super GoogleUtil.GoogleResult, Unit> onAuthComplete) {
        // The parent authorize, and anything it calls directly, runs on a background executor
        // thread rather than the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    GoogleUtil_.super.authorize(onAuthComplete);
                } catch (Throwable e) {
                    // A Throwable from the parent is handed to the default uncaught exception
                    // handler instead of escaping the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void handleAuth(@NotNull final Intent intent) {
        // This is posted with zero delay, so even a main-thread caller returns before the Intent
        // is handled.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GoogleUtil_.super.handleAuth(intent);
            }
        }, 0L);
    }

}
