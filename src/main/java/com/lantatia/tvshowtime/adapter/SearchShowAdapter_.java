/*
 * Wires SearchShowAdapter's dependencies and moves selected calls onto the right thread. A static
 * factory builds it from a Context, optionally with a root fragment object. init_ fills every
 * injected field and then calls the superclass init(), so init() can rely on them.
 * displaySearchResults and localShowSearch are always posted to the main thread. updateShows runs
 * inline on the main thread and is posted there otherwise, while load and search run on the
 * BackgroundExecutor. rebind swaps the Context and repeats the whole injection.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.SetupSearchActivity;
import com.lantatia.tvshowtime.activity.ShowActivity;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.model.RestShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;

public final class SearchShowAdapter_
    extends SearchShowAdapter
{

    /**
     * Context from the latest build or rebind; init_ copies it into the inherited context field
     * and tests it against each activity type.
     */
    private Context context_;
    private Object rootFragment_;

    private SearchShowAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchShowAdapter_ getInstance_(Context context) {
        return new SearchShowAdapter_(context);
    }

    /**
     * Superclass init() runs last, so it sees all injected fields. An activity field is set only
     * when context_ is of that class. Otherwise a warning is logged and the field keeps its
     * previous value: null on first build, but possibly the earlier activity after a rebind.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        context = context_;
        if (context_ instanceof SetupSearchActivity) {
            setupSearchActivity = ((SetupSearchActivity) context_);
        } else {
            Log.w("SearchShowAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext SetupSearchActivity won't be populated").toString());
        }
        if (context_ instanceof ShowActivity) {
            showActivity = ((ShowActivity) context_);
        } else {
            Log.w("SearchShowAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext ShowActivity won't be populated").toString());
        }
        bus = EventBus.getDefault();
        init();
    }

    public void displaySearchResults(final String query, final List<RestNewTvShow> shows, final int key, final int page, final boolean notify) {
        // Posted with no delay even when called on the main thread, so the superclass method
        // always runs in a later main-loop turn.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                SearchShowAdapter_.super.displaySearchResults(query, shows, key, page, notify);
            }

        }, 0L);
    }

    public void load() {
        // Runs on a background thread. Any Throwable is handed to the default uncaught exception
        // handler rather than staying inside the executor.
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    SearchShowAdapter_.super.load();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void localShowSearch(@NonNull final String query, final int page, final boolean clear) {
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                SearchShowAdapter_.super.localShowSearch(query, page, clear);
            }

        }, 0L);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void search(final String query, final int key, final int page, final boolean forceLoading) {
        // Queued under the id "search" with a 500 ms delay, so the superclass search starts half a
        // second after the call, on a background thread.
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("search", 500L, "") {

            public void execute() {
                try {
                    SearchShowAdapter_.super.search(query, key, page, forceLoading);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public void updateShows(final String query, final List<RestShow> shows, final int key, final int page, final boolean notify) {
        // Runs inline when already on the main thread, keeping order with the caller. From any
        // other thread it is posted to the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateShows(query, shows, key, page, notify);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                public void run() {
                    SearchShowAdapter_.super.updateShows(query, shows, key, page, notify);
                }

            }, 0L);
        }
    }

    public static SearchShowAdapter_ getInstance_(Context context, Object rootFragment) {
        return new SearchShowAdapter_(context, rootFragment);
    }

    private SearchShowAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
