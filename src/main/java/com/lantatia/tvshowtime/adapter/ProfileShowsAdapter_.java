/*
 * Subclass that supplies the adapter's dependencies and thread switching. The private constructor,
 * reached through getInstance_, fills app, bus and both context fields from the given context and
 * then runs init. userFetched is posted to the main thread and fetchUser runs on a background
 * executor, while the event handlers only forward to the parent.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.MainActivity;
import com.lantatia.tvshowtime.event.EpisodeEvent;
import com.lantatia.tvshowtime.event.ShowEvent;
import com.lantatia.tvshowtime.event.ShowImageEvent;
import com.lantatia.tvshowtime.event.UserProfileEvent;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ProfileShowsAdapter_ extends ProfileShowsAdapter {
    private Context context_;

    private ProfileShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileShowsAdapter_ getInstance_(Context context) {
        return new ProfileShowsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        // If the context is not a MainActivity, mainActivity stays null and a warning is logged.
        if (context_ instanceof MainActivity) {
            mainActivity = ((MainActivity) context_);
        } else {
            mainActivity = null;
            Log.w("ProfileShowsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext MainActivity won't be populated");
        }
        init();
    }

    /**
     * Swaps the context and repeats the whole setup, including init and its bus registration.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void userFetched(final RestUser user) {
        // Posted with no delay, so bind and load run on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ProfileShowsAdapter_.super.userFetched(user);
            }
        }, 0L);
    }

    @Override
    public void fetchUser() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ProfileShowsAdapter_.super.fetchUser();
                } catch (Throwable e) {
                    // Anything thrown is passed to the default uncaught-exception handler of the
                    // current thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    @Subscribe
    public void onShowImageEvent(ShowImageEvent event) {
        super.onShowImageEvent(event);
    }

    @Override
    @Subscribe
    public void onShowEvent(ShowEvent event) {
        super.onShowEvent(event);
    }

    @Override
    @Subscribe
    public void onEpisodeEvent(EpisodeEvent event) {
        super.onEpisodeEvent(event);
    }

    @Override
    @Subscribe
    public void onUserProfileEvent(UserProfileEvent event) {
        super.onUserProfileEvent(event);
    }

}
