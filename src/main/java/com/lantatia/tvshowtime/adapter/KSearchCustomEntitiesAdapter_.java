/*
 * Wraps KSearchCustomEntitiesAdapter so that loading a search page runs on a background thread and
 * the resulting entity list is applied on the main thread. Creation goes through a static factory,
 * and init_ fills the inherited fields, including the default EventBus, before calling init().
 * updateEntities runs in place when already on the main looper, so a main-thread caller sees the
 * change before it returns; background callers get it queued. rebind replaces the context and
 * repeats the injection.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KSearchCustomEntitiesAdapter_
    extends KSearchCustomEntitiesAdapter
{

    /**
     * Null unless the two-argument factory supplied it. Any object that is not a KBaseFragment
     * leaves fragment unset and only logs.
     */
    private Object rootFragment_;
    private Context context_;

    private KSearchCustomEntitiesAdapter_(Context context_) {
        this.context_ = context_;
        init_();
    }

    private KSearchCustomEntitiesAdapter_(Context context_, Object rootFragment)
    {
        this.context_ = context_;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KSearchCustomEntitiesAdapter_ getInstance_(Context context_) {
        return new KSearchCustomEntitiesAdapter_(context_);
    }

    public static KSearchCustomEntitiesAdapter_ getInstance_(Context context_, Object rootFragment)
    {
        return new KSearchCustomEntitiesAdapter_(context_, rootFragment);
    }

    /**
     * Fields are set before init() is called so that init() sees them. A null context throws
     * NullPointerException at getClass() in the warning branch.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KSearchCustomEntitiesAd", "Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
               Log.w("KSearchCustomEntitiesAd", "Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
               Log.w("KSearchCustomEntitiesAd", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void load(@NotNull final KCustomListSearchPagerAdapter.PAGE pageType) {
        // load returns immediately and the page fetch runs on a worker thread. Any throwable goes
        // to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KSearchCustomEntitiesAdapter_.super.load(pageType);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Drops any EventBus registration of this object before init_ calls init() again with the new
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    @Override
    public void updateEntities(@Nullable final List<? extends RestEntity> entities, final boolean isInSearchMode) {
        // Comparing against the main looper's thread chooses between a direct call and a
        // zero-delay post. A call coming from the background load is run later on the main thread;
        // one made from a click handler runs now.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateEntities(entities, isInSearchMode);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    KSearchCustomEntitiesAdapter_.super.updateEntities(entities,isInSearchMode);
                }

            }, 0L);
        }
    }

}
