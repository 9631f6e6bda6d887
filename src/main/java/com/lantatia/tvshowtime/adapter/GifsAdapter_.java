/*
 * Runtime subclass of GifsAdapter built through getInstance_. It fills the app and context fields
 * and runs search as a delayed background task. clearAll and updateGifs are forced onto the main
 * thread. rebind swaps in a new context by rerunning the same field setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.model.RestGifs;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class GifsAdapter_
    extends GifsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private GifsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static GifsAdapter_ getInstance_(Context context) {
        return new GifsAdapter_(context);
    }

    private void init_() {
        // The application instance comes from the app-wide singleton accessor, not from the passed
        // context.
        app = TVShowTimeApplication_.getInstance();
        context = context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void clearAll() {
        // On the main thread the call runs at once. Otherwise it is posted to the main looper with
        // no delay, and this method returns before the list changes.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.clearAll();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GifsAdapter_.super.clearAll();
                }

            }, 0L);
        }
    }

    @Override
    public void search(final List<String> tags, final int page) {
        // Task id "search" and the 500 ms delay mirror the annotation on search. The body then
        // runs off the main thread and calls updateGifs, which hops back.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 500L, "") {


            @Override
            public void execute() {
                try {
                    GifsAdapter_.super.search(tags, page);
                } catch (Throwable e) {
                    // A Throwable that escapes search, beyond the Exceptions it already catches,
                    // goes to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void updateGifs(final RestGifs gifs, final int page) {
        // Same main-thread check as clearAll, so results fetched in the background are applied on
        // the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateGifs(gifs, page);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    GifsAdapter_.super.updateGifs(gifs, page);
                }

            }, 0L);
        }
    }

    public static GifsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new GifsAdapter_(context, rootFragment);
    }

    private GifsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
