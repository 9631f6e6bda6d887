/*
 * Wires the shop adapter's fields and moves its work onto the right threads. Construction fills
 * the application, both context fields, the activity and the default event bus, then calls init,
 * which registers with the bus. load is queued on a background executor, and updateShop runs
 * directly on the main thread or is posted there from any other thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ShopAdapter_ extends ShopAdapter {

    private Context context_;

    private ShopAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new adapter bound to the given context.
     */
    public static ShopAdapter_ getInstance_(Context context) {
        return new ShopAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // The activity field is set only when the context is a TZSupportActivity; any other
        // context leaves it unset and logs a warning.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ShopAdapter_", (("Due to Context class " + context_.getClass().getSimpleName())
                    + ", the @RootContext TZSupportActivity won't be populated"));
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Repeats the full set-up, including the init call, against the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateShop(final List<RestEntityObject> result, final int page,
            final TZRecyclerAdapter.Entry<RestEntityObject> header) {
        // Already on the main thread, the list is updated at once; otherwise the update is posted
        // there with no delay.
        if ((Thread.currentThread()) == (Looper.getMainLooper().getThread())) {
            super.updateShop(result, page, header);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ShopAdapter_.super.updateShop(result, page, header);
                }
            }, 0L);
        }
    }

    @Override
    public void load(final int page) {
        // Every load runs on the background executor, and anything it throws is passed to the
        // default uncaught-exception handler, not to the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ShopAdapter_.super.load(page);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }
}
