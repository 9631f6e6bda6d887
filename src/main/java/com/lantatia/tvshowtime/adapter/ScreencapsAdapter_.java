/*
 * Subclass of ScreencapsAdapter that fills its injected fields and sets its threading. Both
 * private constructors pass the context to the parent. init_ then sets the application, the
 * hosting activity when there is one, and the default EventBus, and finally calls init. load runs
 * the parent's load on a background executor. updateScreencaps runs the parent's update at once on
 * the main thread, or posts it there from any other thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity;
import com.lantatia.tvshowtime.model.RestScreencap;
import com.lantatia.tvshowtime.rest.RestSticker;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ScreencapsAdapter_
        extends ScreencapsAdapter {

    private Context context_;
    private Object rootFragment_;

    private ScreencapsAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    private ScreencapsAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static ScreencapsAdapter_ getInstance_(Context context) {
        return new ScreencapsAdapter_(context);
    }

    public static ScreencapsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new ScreencapsAdapter_(context, rootFragment);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // When the context is some other class, captionableImagesActivity stays unset. The parent
        // then skips the stickers and tells each row it is not inside that activity.
        if (context_ instanceof CaptionableImagesActivity) {
            captionableImagesActivity = ((CaptionableImagesActivity) context_);
        } else {
            Log.w("ScreencapsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext CaptionableImagesActivity won't be populated");
        }
        // bus is assigned before init is called.
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ScreencapsAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Errors that escape the parent's load go to the default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void rebind(Context context) {
        // Only the fields that init_ sets follow the new context. Nothing here passes the new
        // context to the parent constructor.
        context_ = context;
        init_();
    }

    @Override
    public void updateScreencaps(final List<RestScreencap> screencaps, final List<RestSticker> stickers, final int page) {
        // On the main thread the parent's update runs at once. From any other thread it is queued
        // on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateScreencaps(screencaps, stickers, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ScreencapsAdapter_.super.updateScreencaps(screencaps, stickers, page);
                }
            }, 0L);
        }
    }

}
