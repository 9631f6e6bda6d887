/*
 * Concrete subclass used at runtime: getInstance_ builds it for a context, and init_ fills the
 * application, context and default EventBus before calling init, which registers on the bus.
 * rebind swaps the context, unregisters, then reruns init_ so the instance ends up registered
 * once. saveOrder and deleteList are overridden to run the parent body on BackgroundExecutor and
 * return at once, while orderSaved and listDeleted post the parent body to the main thread, so bus
 * events are always posted there.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestCategory;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class ManageLibraryAdapter_
        extends ManageLibraryAdapter {

    private Context context_;

    private ManageLibraryAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ManageLibraryAdapter_ getInstance_(Context context) {
        return new ManageLibraryAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        bus = EventBus.getDefault();
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        // EventBus refuses a second registration of the same subscriber, so the old registration
        // is dropped before init registers again.
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    @Override
    void orderSaved(final RestUser user) {
        // Posted even when already on the main thread, so the event goes out after the current
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManageLibraryAdapter_.super.orderSaved(user);
            }
        }, 0L);
    }

    @Override
    void listDeleted(final RestCategory cat) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ManageLibraryAdapter_.super.listDeleted(cat);
            }
        }, 0L);
    }

    @Override
    public void saveOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ManageLibraryAdapter_.super.saveOrder();
                } catch (Throwable e) {
                    // Anything thrown by the parent body is handed to the default uncaught handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void deleteList(final RestCategory cat) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ManageLibraryAdapter_.super.deleteList(cat);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
