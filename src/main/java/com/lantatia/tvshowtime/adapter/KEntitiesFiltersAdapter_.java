/*
 * Subclass of KEntitiesFiltersAdapter that fills its inherited dependency fields and moves two
 * methods onto fixed threads. Each constructor stores the context, and optionally a root fragment
 * object, then runs init_, which sets app, msUtils, collectionHelper, context, activity, fragment
 * and bus. load hands the superclass load to a background task, while updateOptions posts the
 * superclass updateOptions to the UI thread, so options can be handed over from any thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.CollectionHelper_;
import com.lantatia.tvshowtime.model.FilteringOption;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KEntitiesFiltersAdapter_
        extends KEntitiesFiltersAdapter {
    private Context context_;
    private Object rootFragment_;

    private KEntitiesFiltersAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static KEntitiesFiltersAdapter_ getInstance_(Context context) {
        return new KEntitiesFiltersAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        collectionHelper = CollectionHelper_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            this.activity = ((KBaseActivity) context_);
        } else {
            Log.w("KEntitiesFiltersAdapter", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
        }
        // Null and non-KBaseFragment roots both leave fragment unassigned; the two cases log
        // different warnings.
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KEntitiesFiltersAdapter", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
            } else {
                Log.w("KEntitiesFiltersAdapter", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
    }

    public void load(@NotNull final KEntitiesFiltersAdapter.FILTER_TYPE type, @Nullable final RestNewUser user, @Nullable final KDiscoverMorePagerAdapter.PAGE page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    // The explicit super is required: an unqualified load would re-enter this
                    // override and queue another task without end.
                    KEntitiesFiltersAdapter_.super.load(type, user, page);
                } catch (Throwable e) {
                    // Any throwable is handed to the thread's default uncaught handler instead of
                    // ending silently inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void rebind(Context context) {
        // Only the context changes; rootFragment_ is kept, so init_ takes fragment from the same
        // object while every other field is fetched again for the new context.
        context_ = context;
        init_();
    }

    public void updateOptions(@NotNull final List<FilteringOption> options) {
        // Posted even when the caller is already on the main thread, so the options are applied on
        // a later turn of the main looper.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                KEntitiesFiltersAdapter_.super.updateOptions(options);
            }
        }, 0L);
    }

    public static KEntitiesFiltersAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KEntitiesFiltersAdapter_(context, rootFragment);
    }

    /**
     * rootFragment_ must be set before init_ runs, because init_ reads it to decide whether
     * fragment is populated.
     */
    private KEntitiesFiltersAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }
}
