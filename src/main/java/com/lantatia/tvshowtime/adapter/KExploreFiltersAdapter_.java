package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.FilteringOption;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Creates a KExploreFiltersAdapter for a Context and fills its app, context and bus fields. load
 * runs on a background executor, and updateOptions is moved to the main thread, so the two can be
 * chained across threads. rebind swaps the context and repeats the field setup.
 */
public final class KExploreFiltersAdapter_ extends KExploreFiltersAdapter {

    private Context context_;

    private KExploreFiltersAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KExploreFiltersAdapter_ getInstance_(Context context) {
        return new KExploreFiltersAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateOptions(@NotNull final List<FilteringOption> options) {
        // Always queued to the main thread with no delay, even when called from it, so the options
        // are applied after the current main-thread work.
        UiThreadExecutor.runTask("", new Runnable() {
@Override
			public void run() {
                KExploreFiltersAdapter_.super.updateOptions(options);
            }
        }, 0L);
    }

    @Override
    public void load() {
        // load returns at once, and the base load runs on a background task. Anything it throws is
        // passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
@Override
			public void execute() {
                try {
                    KExploreFiltersAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
