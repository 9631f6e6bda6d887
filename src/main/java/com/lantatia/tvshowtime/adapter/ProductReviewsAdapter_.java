/*
 * Subclass that wires the application and context into ProductReviewsAdapter and puts its two
 * threaded methods on the right threads. load is sent to a background executor and updateReviews
 * to the main thread, so a call to load comes back to the UI through updateReviews.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ProductReviewsAdapter_
    extends ProductReviewsAdapter
{

    private Context context_;

    private ProductReviewsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProductReviewsAdapter_ getInstance_(Context context) {
        return new ProductReviewsAdapter_(context);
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
    public void updateReviews(final List<RestEntityObject> products, final int page) {
        // When already on the main looper's thread, the update runs at once; otherwise it is
        // posted to the UI thread with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateReviews(products, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    ProductReviewsAdapter_.super.updateReviews(products, page);
                }

            }
            , 0L);
        }
    }

    @Override
    public void load(final int page) {
        // super.load runs on a background executor task, and anything it throws goes to the
        // default uncaught exception handler, since no caller is waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ProductReviewsAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
