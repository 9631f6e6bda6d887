/*
 * Concrete subclass that fills AddToListsAdapter's fields and moves its work onto the right
 * threads. getInstance_ builds one for a context, and init_ sets app, bus and context and then
 * calls init, which registers on the bus. load runs the parent's load as a background task.
 * updateLists runs at once on the main thread and is posted there from any other thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.event.ListEvent;
import com.lantatia.tvshowtime.model.RestList;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class AddToListsAdapter_ extends AddToListsAdapter {
    private Context context_;

    private AddToListsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static AddToListsAdapter_ getInstance_(Context context) {
        return new AddToListsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        context = context_;
        // init runs last, so bus is already set when it registers this adapter.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        // Besides switching the context, this calls init again, which registers with the bus
        // again.
        init_();
    }

    @Override
    void updateLists(final List<RestList> lists) {
        // On the main thread the list is updated directly; from load's background task it is
        // posted to the UI thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateLists(lists);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    AddToListsAdapter_.super.updateLists(lists);
                }

            }, 0L);
        }
    }

    @Override
    public void load() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddToListsAdapter_.super.load();
                } catch (Throwable e) {
                    // Anything thrown goes to the default uncaught-exception handler instead of
                    // ending silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    @Subscribe
    public void onListEvent(ListEvent event) {
        super.onListEvent(event);
    }

}
