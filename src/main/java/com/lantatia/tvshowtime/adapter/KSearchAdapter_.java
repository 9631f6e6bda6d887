/*
 * Builds a KSearchAdapter with the application object, a KMicroServicesUtils and the default
 * EventBus, plus its host activity and fragment when their types match. It then calls the
 * inherited init() hook. loadDefault and search run the superclass logic on BackgroundExecutor
 * threads and return at once. updateResults always hands its arguments to the superclass on the
 * main thread. Each getInstance_ call makes a new instance, and rebind refreshes everything taken
 * from the context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.constant.KSetupEntities;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class KSearchAdapter_
    extends KSearchAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KSearchAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KSearchAdapter_ getInstance_(Context context) {
        return new KSearchAdapter_(context);
    }

    public static KSearchAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KSearchAdapter_(context, rootFragment);
    }

    private KSearchAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * context_ must be non-null: a null skips the KBaseActivity branch, and getClass() then throws
     * NullPointerException.
     */
    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        msUtils = com.lantatia.tvshowtime.util.KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        if (context_ instanceof com.lantatia.tvshowtime.activity.KBaseActivity) {
            activity = ((com.lantatia.tvshowtime.activity.KBaseActivity) context_);
        } else {
            Log.w("KSearchAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof com.lantatia.tvshowtime.fragment.KBaseFragment) {
            fragment = ((com.lantatia.tvshowtime.fragment.KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KSearchAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KSearchAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        init();
    }

    @Override
    public void loadDefault(final KSetupEntities.TYPE type) {
        // This runs off the caller's thread. Any Throwable from the superclass goes to the default
        // uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    KSearchAdapter_.super.loadDefault(type);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void search(final String query, final int offset, final boolean forceLoading) {
        // These tasks carry the id "search", while the other tasks here use an empty id. So
        // BackgroundExecutor.cancelAll with that id can cancel search tasks that are still
        // pending. query, offset and forceLoading are captured as finals.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("search", 0L, "") {


            @Override
            public void execute() {
                try {
                    KSearchAdapter_.super.search(query, offset, forceLoading);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void updateResults(final String query, final List<?> entities, final int key, final int offset, final boolean addHeader, final int itemsPerPage, final boolean withLoading, final boolean notify) {
        // This is posted with no delay even when called on the main thread, so the results are
        // applied after this method returns. All eight arguments are passed to the superclass
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KSearchAdapter_.super.updateResults(query, entities, key, offset, addHeader, itemsPerPage, withLoading, notify);
            }

        }, 0);
    }

}
