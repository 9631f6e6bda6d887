/*
 * Subclass of MessagesAdapter that fills its injected fields from a Context and moves calls onto
 * the right threads. load is queued on BackgroundExecutor. updateComments runs directly when
 * already on the main thread and is posted to it otherwise. Instances come only from getInstance_,
 * and rebind swaps the Context and repeats the field setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestComment;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class MessagesAdapter_ extends MessagesAdapter {
    private Context context_;

    private MessagesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MessagesAdapter_ getInstance_(Context context) {
        return new MessagesAdapter_(context);
    }

    /**
     * Sets app from the application singleton and context from context_; rebind calls this again
     * so both follow the new Context.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateComments(final List<RestComment> comments, final int page, final boolean replace) {
        // Compares against the main Looper's thread, so a caller already on the UI thread updates
        // synchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateComments(comments, page, replace);
        } else {
            // Posted with an empty id and zero delay.
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    MessagesAdapter_.super.updateComments(comments, page, replace);
                }
            }, 0);
        }
    }

    @Override
    public void load(final int page, final boolean replace) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MessagesAdapter_.super.load(page, replace);
                } catch (Throwable e) {
                    // Anything thrown during the load, errors included, goes to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
