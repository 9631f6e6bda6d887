/*
 * Subclass of SearchShopAdapter made by getInstance_, which fills the injected fields from the
 * given context and then calls init, so the bus is set before it is registered. Each @Background
 * method is queued on BackgroundExecutor and each @UiThread method goes through UiThreadExecutor,
 * where the parent's body runs. The filter handlers are redeclared with @Subscribe and only
 * delegate to the parent.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.event.ShopCategoryFilterEvent;
import com.lantatia.tvshowtime.event.ShopPriceFilterEvent;
import com.lantatia.tvshowtime.event.ShopShowFilterEvent;
import com.lantatia.tvshowtime.model.RestEntityObject;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SearchShopAdapter_ extends SearchShopAdapter {
    private Context context_;

    /**
     * init_ runs before the instance is returned, so callers always get a wired adapter.
     */
    private SearchShopAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchShopAdapter_ getInstance_(Context context) {
        return new SearchShopAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        context = context_;
        // activity is set only when the context is a TZSupportActivity; otherwise it stays null
        // and a warning is logged, while context is always set.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("SearchShopAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
        init();
    }

    /**
     * Swaps the context and reruns the whole injection, init included.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void unloadShows() {
        // unloadShows and unloadCategories are always posted, even from the UI thread, so they run
        // after the current task, unlike updateObjects.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchShopAdapter_.super.unloadShows();
            }
        }, 0L);
    }

    @Override
    void unloadCategories() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchShopAdapter_.super.unloadCategories();
            }
        }, 0L);
    }

    @Override
    void updateObjects(final String query, final List<Entry<RestEntityObject>> all, final int key, final int page) {
        // Runs inline on the main thread and posts from any other thread, so calls from background
        // tasks still insert on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateObjects(query, all, key, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    SearchShopAdapter_.super.updateObjects(query, all, key, page);
                }
            }, 0L);
        }
    }

    @Override
    void updateObjects(final List<Entry<RestEntityObject>> all, final int pos) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateObjects(all, pos);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override
                public void run() {
                    SearchShopAdapter_.super.updateObjects(all, pos);
                }
            }, 0L);
        }
    }

    @Override
    void load() {
        // Queued with no delay; any Throwable goes to the default uncaught exception handler. The
        // isLoading check in load thus runs on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchShopAdapter_.super.load();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void loadShows(final boolean update) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchShopAdapter_.super.loadShows(update);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    void loadCategories(final boolean update) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchShopAdapter_.super.loadCategories(update);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * The parent's three-argument search calls this override, so both search forms run in the
     * background.
     */
    @Override
    public void search(final String query, final int key, final int page, final boolean forceLoading) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchShopAdapter_.super.search(query, key, page, forceLoading);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    @Subscribe
    public void onShopCategoryFilterEvent(ShopCategoryFilterEvent event) {
        super.onShopCategoryFilterEvent(event);
    }

    @Override
    @Subscribe
    public void onShopShowFilterEvent(ShopShowFilterEvent event) {
        super.onShopShowFilterEvent(event);
    }

    @Override
    @Subscribe
    public void onShopPriceFilterEvent(ShopPriceFilterEvent event) {
        super.onShopPriceFilterEvent(event);
    }
}
