/*
 * Subclass of OrdersAdapter whose factory fills the app and context fields, then overrides the two
 * loading steps so each superclass body runs on its intended thread. A call to loadOrders runs the
 * request on a background executor, and its updateOrders call is posted to the main thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestProductOrder;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * Subclass that fills the injected fields and runs loadOrders and updateOrders on their threads.
 */
public final class OrdersAdapter_
        extends OrdersAdapter {

    private Context context_;

    private OrdersAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OrdersAdapter_ getInstance_(Context context) {
        return new OrdersAdapter_(context);
    }

    /**
     * The context field is copied from context_ here, so item views can only be built after init_;
     * rebind reruns it for a new context.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void updateOrders(final List<RestProductOrder> orders, final int page) {
        // Zero delay: the superclass body runs on the main thread as soon as it is free.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrdersAdapter_.super.updateOrders(orders, page);
            }
        }, 0L);
    }

    @Override
    public void loadOrders(final int userId, final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    OrdersAdapter_.super.loadOrders(userId, page);
                } catch (final Throwable e) {
                    // loadOrders already catches Exception, so only throwables that escape it
                    // reach the default handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
