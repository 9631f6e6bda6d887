/*
 * Subclass of ProfileProductsAdapter that fills its injected fields from a Context and runs its
 * annotated methods on the threads they name. getInstance_ always builds a new instance, and init_
 * sets the application, spinner adapter, bus and contexts before calling init, which registers on
 * the bus. load is queued on BackgroundExecutor, while updateProducts runs on the main thread. The
 * bus handlers only forward to the parent.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.CartUpdatedEvent;
import com.lantatia.tvshowtime.event.LikeEvent;
import com.lantatia.tvshowtime.event.OrderEvent;
import com.lantatia.tvshowtime.event.ProfileLikedProductsEvent;
import com.lantatia.tvshowtime.event.ProfileOrderedProductsEvent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ProfileProductsAdapter_ extends ProfileProductsAdapter {
    private Context context_;

    private ProfileProductsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileProductsAdapter_ getInstance_(Context context) {
        return new ProfileProductsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        adapter = ProfileProductsSpinnerAdapter_.getInstance_(context_);
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        context = context_;
        // For any other Context, activity stays unset, and the header click handlers built in load
        // depend on it.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ProfileProductsAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
        // Called last, so the bus registration happens after every field is set.
        init();
    }

    /**
     * Repeats the whole setup against a new Context, including init and its bus registration.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    void updateProducts(final List<RestEntityObject> products, final int page, final Entry<RestEntityObject> header) {
        // On the main thread the rows are added synchronously, so a caller such as onLikeEvent
        // sees them at once; otherwise the update is posted with no delay.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProducts(products, page, header);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    ProfileProductsAdapter_.super.updateProducts(products, page, header);
                }
            }, 0L);
        }
    }

    public void load(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Throwables that escape load, whose try catches only Exception, go to the
                    // default uncaught-exception handler.
                    ProfileProductsAdapter_.super.load(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Subscribe public void onLikeEvent(LikeEvent event) {
        super.onLikeEvent(event);
    }

    @Subscribe public void onCartUpdatedEvent(CartUpdatedEvent event) {
        super.onCartUpdatedEvent(event);
    }

    @Subscribe public void onProfileLikedProductsEvent(ProfileLikedProductsEvent event) {
        super.onProfileLikedProductsEvent(event);
    }

    @Subscribe public void onProfileOrderedProductsEvent(ProfileOrderedProductsEvent event) {
        super.onProfileOrderedProductsEvent(event);
    }

    @Subscribe public void onOrderEvent(OrderEvent event) {
        super.onOrderEvent(event);
    }
}
