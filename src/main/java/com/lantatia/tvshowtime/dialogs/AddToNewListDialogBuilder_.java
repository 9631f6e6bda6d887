/*
 * Subclass that injects the application and event bus into AddToNewListDialogBuilder and moves its
 * two annotated methods onto the right threads. createList is queued on the background executor
 * and added is always posted to the main thread. A call to createList therefore returns at once,
 * and its result reaches the UI later.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestList;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class AddToNewListDialogBuilder_ extends AddToNewListDialogBuilder {
    private Context context_;

    private AddToNewListDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static AddToNewListDialogBuilder_ getInstance_(Context context) {
        return new AddToNewListDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void added(final RestList list) {
        // Posted with zero delay even when already on the main thread, so the toast appears after
        // the current message has been handled.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddToNewListDialogBuilder_.super.added(list);
            }
        }, 0L);
    }

    @Override
    void createList(final String name, final RestShow show) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddToNewListDialogBuilder_.super.createList(name, show);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
