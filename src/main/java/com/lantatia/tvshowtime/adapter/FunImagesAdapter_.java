/*
 * Subclass that fills FunImagesAdapter's injected fields from a Context, runs load on a background
 * executor and keeps updateImages on the main thread. Both constructors pass the context to the
 * base constructor. init_ then assigns the application, the CaptionableImagesActivity when the
 * context is one, and the default EventBus, and calls the inherited init(). Instances come from
 * getInstance_.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.CaptionableImagesActivity;
import com.lantatia.tvshowtime.model.RestFunImage;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class FunImagesAdapter_ extends FunImagesAdapter
{
    private Context context_;
    private Object rootFragment_;

    private FunImagesAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static FunImagesAdapter_ getInstance_(Context context) {
        return new FunImagesAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // Only a CaptionableImagesActivity context fills the field; any other context leaves it
        // unchanged and logs a warning.
        if (context_ instanceof CaptionableImagesActivity) {
            captionableImagesActivity = ((CaptionableImagesActivity) context_);
        } else {
            Log.w("FunImagesAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext CaptionableImagesActivity won't be populated").toString());
        }
        // bus and init() are inherited, and bus is set before init() runs.
        bus = EventBus.getDefault();
        init();
    }

    public void load(final int n) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    // super.load skips the background wrapping, so the fetch runs once, on the
                    // executor thread.
                    FunImagesAdapter_.super.load(n);
                } catch (Throwable exception) {
                    // Any throwable goes to the default uncaught exception handler instead of
                    // being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    /**
     * Points the adapter at a new context and repeats the whole injection, including init().
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateImages(final List<RestFunImage> images, final int n) {
        // Already on the main thread: the images are replaced at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateImages(images, n);
            return;
        } else {
            // Otherwise the update is posted to the main thread with no delay, and the caller
            // returns before it runs.
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    FunImagesAdapter_.super.updateImages(images, n);
                }

            }, 0L);
            return;
        }
    }

    public static FunImagesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new FunImagesAdapter_(context, rootFragment);
    }

    /**
     * Variant that also records a root fragment; injection runs the same way.
     */
    private FunImagesAdapter_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }
}
