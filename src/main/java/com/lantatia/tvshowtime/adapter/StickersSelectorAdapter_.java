/*
 * Injects the application and context into StickersSelectorAdapter from the Context given at build
 * or rebind time, and routes load and updateStickers to their threads. load runs on the
 * BackgroundExecutor. updateStickers runs at once on the main thread and is posted there from any
 * other thread, which is the case when load calls it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.rest.RestSticker;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class StickersSelectorAdapter_
    extends StickersSelectorAdapter
{

    private Context context_;
    private Object rootFragment_;

    private StickersSelectorAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static StickersSelectorAdapter_ getInstance_(Context context) {
        return new StickersSelectorAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // Sets the inherited context field that onCreateItemView uses to build sticker views.
        context = context_;
    }

    public void load(final int page) {
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    StickersSelectorAdapter_.super.load(page);
                } catch (Throwable e) {
                    // Throwables from load go to the default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void updateStickers(final List<RestSticker> stickers, final int page) {
        // Runs inline when already on the main thread, keeping order with the caller.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            super.updateStickers(stickers, page);
        else
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    StickersSelectorAdapter_.super.updateStickers(stickers, page);
                }

            }, 0L);
    }

    public static StickersSelectorAdapter_ getInstance_(Context context, Object rootFragment) {
        return new StickersSelectorAdapter_(context, rootFragment);
    }

    private StickersSelectorAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
