/*
 * Builds ConversationsAdapter instances from a Context and fills the application and context
 * fields, plus the activity field when the context is a TZSupportActivity. It also sends the
 * annotated methods to their threads: load runs the base request on a BackgroundExecutor task, and
 * updateComments always executes on the main thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestComment;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ConversationsAdapter_
    extends ConversationsAdapter
{

    private Context context_;

    private ConversationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ConversationsAdapter_ getInstance_(Context context) {
        return new ConversationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ConversationsAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext TZSupportActivity won't be populated").toString());
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateComments(final List<RestComment> deltas, final int page) {
        // On the main thread the update runs at once. When called from the background load, it is
        // posted with zero delay, and deltas and page are captured as finals for the posted task.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateComments(deltas, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ConversationsAdapter_.super.updateComments(deltas, page);
                }
            }
            , 0L);
        }
    }

    @Override
    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConversationsAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Throwables that escape the background load are handed to the default
                    // uncaught exception handler rather than lost with the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }
}
