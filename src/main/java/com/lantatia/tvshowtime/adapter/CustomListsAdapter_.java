/*
 * Builds a CustomListsAdapter for a Context. It sets the application instance, the context and the
 * default EventBus, then calls init so the adapter registers on that bus. load and deleteList are
 * handed to a background executor. updateLists runs directly on the main thread or is queued
 * there. listDeleted is always queued to the main thread. rebind swaps the context and repeats the
 * full setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestList;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class CustomListsAdapter_ extends CustomListsAdapter {

    private Context context_;

    private CustomListsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CustomListsAdapter_ getInstance_(Context context) {
        return new CustomListsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // The bus must be set before init() runs, because init registers this adapter on it.
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Repeats init_, which also calls init() again and so runs the bus registration step again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateLists(final List<RestList> feed) {
        // Runs synchronously on the main thread; from other threads it is queued with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLists(feed);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
@Override
			public void run() {
                    CustomListsAdapter_.super.updateLists(feed);
                }
            }, 0L);
        }
    }

    @Override
    void listDeleted(final RestList list) {
        // Queued even when already on the main thread, so it runs after the current main-thread
        // work.
        UiThreadExecutor.runTask("", new Runnable() {
@Override
			public void run() {
                CustomListsAdapter_.super.listDeleted(list);
            }
        }, 0L);
    }

    @Override
    public void load() {
        // Runs the base load on a background task; anything thrown goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
@Override
			public void execute() {
                try {
                    CustomListsAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void deleteList(final RestList list) {
        // The server deletion runs off the main thread, and throwables are forwarded the same way
        // as in load.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
@Override
			public void execute() {
                try {
                    CustomListsAdapter_.super.deleteList(list);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
