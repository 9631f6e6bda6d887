/*
 * Instantiable subclass of GetStartedAddShowsAdapter: getInstance_ builds it from a Context and
 * fills in the application, tracking helper and context fields that the parent uses.
 * updateSeeMore, updateSection and updateAllShows are run on the main thread, directly when the
 * caller is already on it and otherwise posted with no delay. load and loadMore are run on
 * BackgroundExecutor, and any Throwable they throw is passed to the default uncaught exception
 * handler.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestOnboardingShowsSection;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.tracking.TrackingHelper_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class GetStartedAddShowsAdapter_
    extends GetStartedAddShowsAdapter
{

    /**
     * Kept so that rebind can repeat the wiring with a new Context.
     */
    private Context context_;

    private GetStartedAddShowsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GetStartedAddShowsAdapter_ getInstance_(Context context) {
        return new GetStartedAddShowsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        trackingHelper = TrackingHelper_.getInstance_(context_);
        context = context_;
    }

    /**
     * Swaps in a new Context and creates the tracking helper again for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateSeeMore(final int section, final int count, final RestOnboardingShowsSection sec, final boolean loadMore) {
        // Running inline on the main thread keeps calls that are already on the UI thread
        // synchronous and in order.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateSeeMore(section, count, sec, loadMore);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedAddShowsAdapter_.super.updateSeeMore(section, count, sec, loadMore);
                }
            }, 0L);
        }
    }

    @Override
    void updateSection(final int section, final int size, final List<RestShow> loadedShows) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateSection(section, size, loadedShows);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedAddShowsAdapter_.super.updateSection(section, size, loadedShows);
                }
            }, 0L);
        }
    }

    @Override
    void updateAllShows(final List<RestOnboardingShowsSection> data) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAllShows(data);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GetStartedAddShowsAdapter_.super.updateAllShows(data);
                }
            }, 0L);
        }
    }

    @Override
    public void loadMore(final int section, final RestOnboardingShowsSection sec) {
        // Task with an empty id and serial and zero delay, so it starts as soon as the executor
        // allows.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GetStartedAddShowsAdapter_.super.loadMore(section, sec);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    GetStartedAddShowsAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
