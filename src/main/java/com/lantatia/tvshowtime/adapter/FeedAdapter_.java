/*
 * Wires FeedAdapter's fields from a Context and moves its threaded methods to the right thread:
 * load runs on a background executor, while updateForYou, updateFeed and updateActivities run on
 * the main thread. init_ sets app, context, activity and bus before calling init, which registers
 * on the bus. rebind repeats the same sequence for a new Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestArticle;
import com.lantatia.tvshowtime.model.RestFeed;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class FeedAdapter_
    extends FeedAdapter
{

    private Context context_;

    private FeedAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static FeedAdapter_ getInstance_(Context context) {
        return new FeedAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // activity is set only when the Context is a TZSupportActivity; otherwise it stays unset
        // and a warning is logged.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("FeedAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated"));
        }
        bus = EventBus.getDefault();;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateForYou(final RestFeed feed, final int page) {
        // When already on the main thread the update runs at once; when called from the background
        // load it is posted to the main thread instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateForYou(feed, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FeedAdapter_.super.updateForYou(feed, page);
                }

            }, 0L);
        }
    }

    @Override
    void updateFeed(final List<? extends RestArticle> feed, final int page) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateFeed(feed, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    FeedAdapter_.super.updateFeed(feed, page);
                }

            }, 0L);
        }
    }

    @Override
    void updateActivities(final List activities, final long lastActivityReadTme) {
        // Always posted, even from the main thread. load posts updateForYou before it fetches
        // activities, so a header added there is already in the list when this runs, and
        // updateActivities updates it in place.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FeedAdapter_.super.updateActivities(activities, lastActivityReadTme);
            }

        }
        , 0L);
    }

    @Override
    public void load(final int page) {
        // The load runs on a background executor, one at a time under serial "FeedAdapter.load".
        // Any throwable escaping it goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "FeedAdapter.load") {


            @Override
            public void execute() {
                try {
                    FeedAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
