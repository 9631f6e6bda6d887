/*
 * Subclass that runs load on a background executor, moves updateShows onto the main thread, and
 * sets the application and context at construction. Because the base load calls updateShows, that
 * call reaches the posting override here, so list changes always happen on the main looper.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestShow;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class NotificationsSettingsShowsAdapter_ extends NotificationsSettingsShowsAdapter
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private NotificationsSettingsShowsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static NotificationsSettingsShowsAdapter_ getInstance_(Context context) {
        return new NotificationsSettingsShowsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    /**
     * Replaces the stored context and reruns init_, so both app and context are set again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateShows(final List<RestShow> shows) {
        // Posts even when already on the main thread, so the update always runs on a later turn of
        // the looper.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                NotificationsSettingsShowsAdapter_.super.updateShows(shows);
            }


        });
    }

    @Override
    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    NotificationsSettingsShowsAdapter_.super.load();
                } catch (Throwable e) {
                    // Any throwable that escapes the base load, including errors its own catch
                    // does not take, goes to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

}
