/*
 * Singleton form of FacebookUtil that injects the application, creates the callback manager and
 * moves work to the proper thread. doConnect, doDisconnect and doImport are handed to
 * BackgroundExecutor, so their network calls leave the caller's thread. The fb* and notify*
 * overrides are posted to the main thread through UiThreadExecutor. Because every override runs
 * its superclass method later, callers get no direct result and must rely on listener callbacks.
 */
package com.lantatia.tvshowtime.helper;

import android.content.Context;

import com.facebook.AccessToken;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookUtil_
    extends FacebookUtil
{

    private static FacebookUtil_ instance_;
    private Context context_;
    private Object rootFragment_;

    private FacebookUtil_(Context context) {
        context_ = context;
    }

    private FacebookUtil_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first call builds and initialises the instance from the application context; later calls
     * return it unchanged.
     */
    public static FacebookUtil_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the active view-change notifier during construction so the bean does not
            // attach to it, then restores it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FacebookUtil_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Sets app, then calls init to create the static callbackManager that the login methods and
     * onActivityResult need.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        init();
    }

    /**
     * Returns at once; the superclass call and its REST request run on a BackgroundExecutor
     * thread.
     */
    public void doConnect(final Context context, final AccessToken token, final boolean from_login, final boolean from_linking) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    FacebookUtil_.super.doConnect(context, token, from_login, from_linking);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void doDisconnect() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    FacebookUtil_.super.doDisconnect();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public void doImport(final AccessToken token) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    FacebookUtil_.super.doImport(token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Posted with zero delay, so saving the user and notifying listeners happen on the main thread
     * after doConnect's background work hands off.
     */
    public void fbConnected(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.fbConnected(user);
            }

        }
        , 0L);
    }

    public void fbDisconnected(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.fbDisconnected(user);
            }

        }
        , 0L);
    }

    public void fbImport(final Context context, final AccessToken token, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.fbImport(context, token, message);
            }

        }
        , 0L);
    }

    /**
     * Notifications are posted too, so one sent from the main thread is delivered only after the
     * current main-thread task finishes.
     */
    public void notifyConnecting() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.notifyConnecting();
            }

        }
        , 0L);
    }

    public void notifyDisconnecting() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.notifyDisconnecting();
            }

        }
        , 0L);
    }

    /**
     * A failure reported from a background catch block reaches listeners on the main thread.
     */
    public void notifyFailure(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.notifyFailure(message);
            }

        }
        , 0L);
    }

    public void notifySuccess(final RestUser user) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.notifySuccess(user);
            }

        }
        , 0L);
    }

    public void notifySuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                FacebookUtil_.super.notifySuccess();
            }

        }
        , 0L);
    }

}
