/*
 * Subclass of WelcomePostersAdapter that injects the application instance. It runs load on a
 * background executor and updateShows on the main thread. The constructor is private, so instances
 * come from getInstance_, and init_ runs right after construction. rebind swaps the stored context
 * and injects again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class WelcomePostersAdapter_ extends WelcomePostersAdapter {

    /**
     * Holds the latest context given to the constructor or to rebind.
     */
    private Context context_;

    private WelcomePostersAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static WelcomePostersAdapter_ getInstance_(Context context) {
        return new WelcomePostersAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateShows(@NonNull final List<RestShow> shows) {
        // On the main thread the update runs at once; from any other thread it is posted to the
        // main thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(shows);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    WelcomePostersAdapter_.super.updateShows(shows);
                }
            }, 0L);
        }
    }

    @Override
    public void load() {
        // Runs the parent load off the calling thread. Any throwable it lets escape goes to the
        // default uncaught exception handler rather than ending the worker task silently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WelcomePostersAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
