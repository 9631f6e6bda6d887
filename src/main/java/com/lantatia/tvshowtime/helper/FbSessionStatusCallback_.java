/*
 * Subclass that fills FbSessionStatusCallback's dependencies and enforces its threading. The
 * constructor and rebind set app, settingsActivity and context from a given Context. Main-thread
 * methods run inline when called on the main thread and are posted to a main-looper Handler
 * otherwise. Background methods are handed to BackgroundExecutor. Instances come only from
 * getInstance_, which builds a new one each time, so listeners are not shared between instances;
 * only the static isConnected flag is.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.SettingsActivity;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;

public final class FbSessionStatusCallback_ extends FbSessionStatusCallback {
    private Context context_;
    /**
     * Bound to the main looper at construction, so runnables posted from any thread run on the UI
     * thread in the order they were posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private FbSessionStatusCallback_(Context context) {
        context_ = context;
        init_();
    }

    public static FbSessionStatusCallback_ getInstance_(Context context) {
        // No caching: each call returns a separate instance with its own empty listener queue.
        return new FbSessionStatusCallback_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // Only a SettingsActivity fills this field. On rebind with any other context, a
        // SettingsActivity set earlier stays in place.
        if (context_ instanceof SettingsActivity) {
            settingsActivity = ((SettingsActivity) (context_));
        } else {
            Log.w("FbSessionStatusCallback_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext SettingsActivity won't be populated").toString());
        }
        context = context_;
    }

    public void rebind(Context context) {
        // Switches to the new context and re-runs init_; attached listeners are kept.
        context_ = context;
        init_();
    }

    public void notifySuccess() {
        // On the main thread the listeners run before this returns. From a background thread, such
        // as doImport or fbDisconnect, the call is posted and returns before any listener runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifySuccess();
            return ;
        } else {
            // The runnable calls the superclass method by name, so it runs the base loop without
            // going through this thread check again.
            handler_.post(new Runnable() {
                public void run() {
                    FbSessionStatusCallback_.super.notifySuccess();
                }
            });
            return ;
        }
    }

    public void notifyFailure(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyFailure(message);
            return ;
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    FbSessionStatusCallback_.super.notifyFailure(message);
                }
            });
            return ;
        }
    }

    public void notifyConnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyConnecting();
            return ;
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    FbSessionStatusCallback_.super.notifyConnecting();
                }
            });
            return ;
        }
    }

    public void notifyDisconnecting() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyDisconnecting();
            return ;
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    FbSessionStatusCallback_.super.notifyDisconnecting();
                }
            });
            return ;
        }
    }

    public void notifySuccess(final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifySuccess(user);
            return ;
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    FbSessionStatusCallback_.super.notifySuccess(user);
                }
            });
            return ;
        }
    }

    /**
     * fbConnect calls this from its background thread, and the update is then posted to the main
     * thread.
     */
    public void fbConnected(final RestUser user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbConnected(user);
            return ;
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    FbSessionStatusCallback_.super.fbConnected(user);
                }
            });
            return ;
        }
    }

    /**
     * Shows a toast and a dialog, so it must run on the main thread; calls from fbConnect's
     * background work are posted.
     */
    public void fbImport(final AccessToken session, final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fbImport(session, message);
            return ;
        } else {
            handler_.post(new Runnable() {
                public void run() {
                    FbSessionStatusCallback_.super.fbImport(session, message);
                }
            });
            return ;
        }
    }

    public void doImport(final AccessToken session) {
        // Returns at once; the base import, with its network call, runs on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    FbSessionStatusCallback_.super.doImport(session);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    public void fbDisconnect(final AccessToken session) {
        // The disconnect dialog calls this on the main thread, and this moves the network call
        // onto the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    FbSessionStatusCallback_.super.fbDisconnect(session);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    public void fbConnect(final AccessToken session) {
        // call may run on whatever thread delivered the token change, but the REST work always
        // runs on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    FbSessionStatusCallback_.super.fbConnect(session);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }
}
