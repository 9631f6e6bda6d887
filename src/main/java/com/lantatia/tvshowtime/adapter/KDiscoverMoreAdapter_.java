/*
 * Wraps KDiscoverMoreAdapter so that its fields are filled from a Context and entity loading is
 * split across threads. init_ fills the app, microservice, language and collection helpers, the
 * activity, fragment and context references, and the EventBus, then calls the superclass init().
 * loadEntities runs the superclass fetch on a background task. updateEntities always reaches the
 * superclass on the main thread: directly when already there, otherwise by posting. The fetch can
 * therefore deliver a page through updateEntities from any thread.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.CollectionHelper_;
import com.lantatia.tvshowtime.helper.LangHelper_;
import com.lantatia.tvshowtime.model.RestEntitiesSectionFilter;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KDiscoverMoreAdapter_
    extends KDiscoverMoreAdapter
{

    private Context context_;
    private Object rootFragment_;

    /**
     * The constructors are private, so instances come only from getInstance_. Without a root
     * fragment, fragment stays unset and a warning is logged.
     */
    private KDiscoverMoreAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private KDiscoverMoreAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KDiscoverMoreAdapter_ getInstance_(Context context) {
        return new KDiscoverMoreAdapter_(context);
    }

    public static KDiscoverMoreAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KDiscoverMoreAdapter_(context, rootFragment);
    }

    /**
     * The three helpers come from their getInstance_ with context_. activity is then set only for
     * a KBaseActivity context, while context is always set.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        msUtils = KMicroServicesUtils_.getInstance_(context_);
        langHelper = LangHelper_.getInstance_(context_);
        collectionHelper = CollectionHelper_.getInstance_(context_);
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = ((Context) context_);
        } else {
            Log.w("KDiscoverMoreAdapter_", ("Due to Context class "+ context_ .getClass(). getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
            context = ((Context) context_);
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KDiscoverMoreAdapter_", ("Due to class "+ rootFragment_ .getClass(). getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KDiscoverMoreAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    @Override
    public void loadEntities(final int offset, @NotNull final List<RestEntitiesSectionFilter> filters, @Nullable final String pageLastKey, final boolean force, final boolean isLocalContent) {
        // All five arguments are captured as final values. filters is non-null, while pageLastKey
        // may be null. Empty id and serial with no delay start the task at once.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KDiscoverMoreAdapter_.super.loadEntities(offset, filters, pageLastKey, force, isLocalContent);
                } catch (Throwable e) {
                    // Any Throwable from the superclass fetch goes to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    /**
     * bus was set by init_ during construction, so it is non-null here. Unregistering first keeps
     * this object from staying registered from before when init_ runs init() again.
     */
    public void rebind(Context context) {
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        // The new context takes effect only after the old registration has been removed.
        context_ = context;
        init_();
    }

    @Override
    public void updateEntities(@Nullable final List< ? extends RestEntity > entities, final int offset, final boolean isLocalContent) {
        // From the main thread the superclass update runs synchronously, before this method
        // returns.
        Thread th = Thread.currentThread();
        Looper ml = Looper.getMainLooper();
        Thread mt = ml.getThread();
        if (th == mt) {
            super.updateEntities(entities, offset, isLocalContent);
            return ;
        }
        // From other threads the update is posted with zero delay. entities may be null, and
        // offset and isLocalContent pass through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverMoreAdapter_.super.updateEntities(entities, offset, isLocalContent);
            }

        }
        , 0);
    }

}
