/*
 * Subclass that wires the application and context into ProductsAdapter and places its threaded
 * methods on the right threads. load goes to a background executor, where the isLoading check and
 * the fetch run. updateProducts always runs on the main thread, either directly or posted to it.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ProductsAdapter_
    extends ProductsAdapter
{

    private Context context_;

    private ProductsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProductsAdapter_ getInstance_(Context context) {
        return new ProductsAdapter_(context);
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
    void updateProducts(final List<RestEntityObject> products, final int page) {
        // On the main thread the update runs at once; from any other thread it is posted to the UI
        // thread with zero delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProducts(products, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProductsAdapter_.super.updateProducts(products, page);
                }

            }
            , 0L);
        }
    }

    @Override
    public void load(final int page) {
        // super.load runs on a background task, and anything that escapes it goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ProductsAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
