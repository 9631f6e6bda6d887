/*
 * Subclass of RepliesAdapter that fills its injected fields and enforces its threading. init_ sets
 * the application, the context, the activity and the default EventBus, then calls init so the
 * adapter registers on that bus. loadUserVideoComments runs the parent's load on a background
 * executor. updateReplies runs the parent's update directly when already on the main thread and
 * posts it there otherwise. Instances are made through the getInstance_ factories.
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
import org.greenrobot.eventbus.EventBus;

public final class RepliesAdapter_
        extends RepliesAdapter {

    private Context context_;
    private Object rootFragment_;

    private RepliesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private RepliesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static RepliesAdapter_ getInstance_(Context context) {
        return new RepliesAdapter_(context);
    }

    public static RepliesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new RepliesAdapter_(context, rootFragment);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // activity is set only when the context is a TZSupportActivity. Otherwise a warning is
        // logged and the field keeps its previous value, which is null on the first init.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("RepliesAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
        // bus must be assigned before init, because init registers this adapter with it.
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        // Swaps in a new context and repeats the whole init_ sequence, including the call to init.
        context_ = context;
        init_();
    }

    @Override
    public void loadUserVideoComments(final Integer authorId, final String videoId, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    RepliesAdapter_.super.loadUserVideoComments(authorId, videoId, page);
                } catch (final Throwable e) {
                    // Errors that escape the parent's load go to the default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void updateReplies(final List<RestComment> comments, final int page) {
        // On the main thread the parent runs at once, so its rows are in place when this returns.
        // From any other thread the update is queued on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateReplies(comments, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    RepliesAdapter_.super.updateReplies(comments, page);
                }
            }, 0L);
        }
    }

}
