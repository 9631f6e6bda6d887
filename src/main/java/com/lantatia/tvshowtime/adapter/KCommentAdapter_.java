/*
 * Prepares a KCommentAdapter for use. init_ injects the application, a microservices helper built
 * from the context, the context, the default EventBus and, when the types match, the activity and
 * fragment. load runs on a background thread. Both updateComment overloads always post to the main
 * thread, even when called from it, so their effect shows up only after the current main-thread
 * work finishes.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestNewComment;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KCommentAdapter_
    extends KCommentAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KCommentAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KCommentAdapter_ getInstance_(Context context) {
        return new KCommentAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // Created from context_ on each init_, so a rebind yields a helper for the new context.
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KCommentAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof KBaseFragment) {
            // Only the two-argument constructor sets rootFragment_ before init_; the one-argument
            // path always logs the null-reference warning.
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KCommentAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KCommentAdapter_", ("Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated"));
            }
        }
        bus = EventBus.getDefault();
    }

    @Override
    public void load() {
        // Queued with no delay and no id, so repeated calls each run as separate background tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KCommentAdapter_.super.load();
                } catch (Throwable e) {
                    // Any Throwable from load goes to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateComment(@NotNull final RestNewComment comment) {
        // Unlike the thread-checked hops in the other adapters, this always posts, so the comment
        // is not applied when this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCommentAdapter_.super.updateComment(comment);
            }

        }, 0L);
    }

    @Override
    public void updateComment(@NotNull final DataComment comment) {
        // Same always-posting hop as the RestNewComment overload, for a DataComment argument.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KCommentAdapter_.super.updateComment(comment);
            }

        }, 0L);
    }

    public static KCommentAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KCommentAdapter_(context, rootFragment);
    }

    private KCommentAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Assigned ahead of init_, which reads it to fill fragment.
        rootFragment_ = rootFragment;
        init_();
    }

}
