/*
 * Adds threading and injection to DrawerItemAdapter by overriding its annotated methods. It
 * injects the application singleton into app. The @UiThread methods run directly when called on
 * the main thread and are otherwise posted to a main-looper Handler. The @Background methods are
 * handed to BackgroundExecutor, and their body calls the superclass method, which in turn calls
 * the overridden UI methods here, so their updates land on the main thread.
 */
package com.lantatia.tvshowtime.drawer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

import org.androidannotations.api.BackgroundExecutor;

public final class DrawerItemAdapter_
    extends DrawerItemAdapter
{

    private Context context_;
    /**
     * Bound to the main looper, so posted runnables always run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * The constructor is private; callers obtain instances through getInstance_, which returns a
     * new adapter on every call.
     */
    private DrawerItemAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static DrawerItemAdapter_ getInstance_(Context context) {
        return new DrawerItemAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Swaps in a new Context and injects app again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateToWatch(final Integer cpt) {
        // This is the REUSE propagation: if the caller is already on the main thread, the method
        // runs synchronously with no posting delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateToWatch(cpt);
        } else {
            handler_.post(new Runnable() {


                public void run() {
                    DrawerItemAdapter_ .super.updateToWatch(cpt);
                }
            }
            );
        }
    }

    public void updateFriendsRequests() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFriendsRequests();
        } else {
            handler_.post(new Runnable() {


                public void run() {
                    DrawerItemAdapter_ .super.updateFriendsRequests();
                }
            }
            );
        }
    }

    public void initFriends() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DrawerItemAdapter_ .super.initFriends();
                } catch (Throwable e) {
                    // Any failure in the background task, including an unchecked exception from
                    // the REST call that escapes, is passed to the default uncaught-exception
                    // handler instead of being lost inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public void initToWatch() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DrawerItemAdapter_ .super.initToWatch();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
