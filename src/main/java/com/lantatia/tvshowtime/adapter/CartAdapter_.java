/*
 * Subclass of CartAdapter that injects the application and context, runs load on a background
 * executor and keeps updateProducts on the main thread. Each call to getInstance_ returns a new
 * instance. rebind replaces the context and repeats the injection.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestProduct;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class CartAdapter_
    extends CartAdapter
{

    private Context context_;

    private CartAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CartAdapter_ getInstance_(Context context) {
        return new CartAdapter_(context);
    }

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
    public void updateProducts(final List<RestProduct> list, final int page) {
        // On the main thread the parent runs inline, so the clear and insert notifications finish
        // before the call returns; from any other thread the call is posted to the UI thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            super.updateProducts(list, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    CartAdapter_.super.updateProducts(list, page);
                }
            }
            , 0L);
        }
    }

    @Override
    public void load(final int page) {
        // The parent's try/catch handles REST failures; any other Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CartAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
