/*
 * Wraps the comments adapter with dependency setup and thread rules. A static factory builds it
 * from a Context, and init_ fills the application, preferences helper, activity, context and event
 * bus fields before calling init. loadUserFeed moves the inherited feed load onto a background
 * executor. updateComments makes the inherited list update run on the main thread, so callers may
 * invoke either method from any thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.constant.KSort;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ProfileCommentsAdapter_
    extends ProfileCommentsAdapter
{

    /**
     * Context the fields are filled from; rebind replaces it.
     */
    private Context context_;
    private Object rootFragment_;

    private ProfileCommentsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private ProfileCommentsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ProfileCommentsAdapter_ getInstance_(Context context) {
        return new ProfileCommentsAdapter_(context);
    }

    public static ProfileCommentsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ProfileCommentsAdapter_(context, rootFragment);
    }

    /**
     * Every field is set before init runs. When the context is not a KBaseActivity, only a warning
     * is logged and baseActivity keeps its current value, which is null on first construction.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        prefsHelper = PrefsHelper_.getInstance_(context_);
        if (context_ instanceof KBaseActivity) {
            baseActivity = ((KBaseActivity) context_);
            context = context_;
        } else {
            Log.w("ProfileCommentsAdapter_", ("Due to Context class " + context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Points the adapter at a new Context and repeats the whole setup, including the call to init.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns at once while the inherited load runs as a background task. Any Throwable goes to
     * the default uncaught exception handler instead of the caller.
     */
    public void loadUserFeed(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ProfileCommentsAdapter_.super.loadUserFeed(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void updateComments(final List<RestEntityObject> comments, final int page, final TZRecyclerAdapter.Entry<RestEntityObject> header, final KSort.TYPE requested) {
        // On the main thread the update runs synchronously. Otherwise it is posted to the UI
        // thread with no delay, and the caller returns before the list changes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ProfileCommentsAdapter_.super.updateComments(comments, page, header, requested);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                public void run() {
                    ProfileCommentsAdapter_.super.updateComments(comments, page, header, requested);
                }

            }, 0L);
        }
    }

}
