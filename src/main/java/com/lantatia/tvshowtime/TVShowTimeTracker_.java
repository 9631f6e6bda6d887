/*
 * Builds the tracker as a single shared instance and moves its flush method onto a background
 * executor.
 */
package com.lantatia.tvshowtime;

import android.content.Context;

import com.lantatia.tvshowtime.firebase.KFirebaseManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TVShowTimeTracker_
    extends TVShowTimeTracker
{

    private Context context_;

    private TVShowTimeTracker_(Context context) {
        context_ = context;
    }

    /**
     * Created once from the application context, so a short-lived context passed in is not kept.
     */
    public static TVShowTimeTracker_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TVShowTimeTracker_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Fields are set before init() because init reads context to open the queue file.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        firebaseManager = KFirebaseManager_.getInstance_(context_);
        context = context_;
        init();
    }

    /**
     * The parent body runs as a BackgroundExecutor task, so the call from performEnqueue returns
     * at once and does not hold the tracker lock through the upload. Any Throwable goes to the
     * default uncaught-exception handler.
     */
    @Override
    void submitFlush() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    TVShowTimeTracker_.super.submitFlush();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    private static TVShowTimeTracker_ instance_;

}
