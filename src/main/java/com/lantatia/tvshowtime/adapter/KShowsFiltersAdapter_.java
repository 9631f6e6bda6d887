/*
 * Routes the show filters adapter's work by thread: load runs the base load for a filter type and
 * optional user on BackgroundExecutor, and updateOptions is always queued to the main thread.
 * init_ only fills the application, context and default EventBus fields, with no base init() call;
 * rebind reruns it with a new context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.FilteringOption;
import com.lantatia.tvshowtime.model.RestNewUser;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KShowsFiltersAdapter_
        extends KShowsFiltersAdapter {
    private Context context_;

    private KShowsFiltersAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KShowsFiltersAdapter_ getInstance_(Context context) {
        return new KShowsFiltersAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        this.context = context_;
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateOptions(@NotNull final List<FilteringOption> options) {
        // Posted even when the caller is already on the main thread, so the options are applied
        // after the current main-thread work and not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KShowsFiltersAdapter_.super.updateOptions(options);
            }
        }, 0L);
    }

    public void load(@NotNull final KShowsFiltersAdapter.SHOWS_FILTER_TYPE type, @Nullable final RestNewUser user) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    KShowsFiltersAdapter_.super.load(type, user);
                } catch (Throwable e) {
                    // A failing load is forwarded to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
