/*
 * Holds one process-wide APITracker whose dependencies come from other singletons and whose flush
 * runs off the main thread. getInstance_ builds it once from the application context and fills
 * app, firebaseManager, msUtils and context. It then calls the parent's init. submitFlush hands
 * the parent flush to a background executor and returns at once.
 */
package com.lantatia.tvshowtime.tracking;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.firebase.KFirebaseManager_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class APITracker_
    extends APITracker
{
    private static APITracker_ instance_;
    private Context context_;
    private Object rootFragment_;

    private APITracker_(Context context) {
        context_ = context;
    }

    private APITracker_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static APITracker_ getInstance_(Context context) {
        // instance_ is set before init_ runs. A getInstance_ call reached from inside init_
        // therefore gets this same object back instead of building another.
        if (instance_ == null) {
            // The current view-change notifier is cleared while the object is built and put back
            // afterwards, so building the singleton leaves a caller's notifier as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new APITracker_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        firebaseManager = KFirebaseManager_.getInstance_(context_);
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        init();
    }

    @Override
    public void submitFlush() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                // Any Throwable from the flush goes to the default uncaught exception handler
                // instead of escaping the task.
                try {
                    APITracker_.super.submitFlush();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
