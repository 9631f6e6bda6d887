/*
 * Wraps KDiscoverEntitiesAdapter so that its fields are filled from a Context and its entity
 * updates always reach the superclass on the main thread. init_ fills the app, collection helper,
 * activity, fragment, context and EventBus fields, then calls the superclass init(). rebind clears
 * any EventBus registration of this object before running init_ again.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;
import com.lantatia.tvshowtime.helper.CollectionHelper_;
import com.lantatia.tvshowtime.model.RestEntity;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public final class KDiscoverEntitiesAdapter_
    extends KDiscoverEntitiesAdapter
{

    private Context context_;
    private Object rootFragment_;

    /**
     * The constructors are private and used only by getInstance_. The one-argument form leaves
     * rootFragment_ null.
     */
    private KDiscoverEntitiesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private KDiscoverEntitiesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KDiscoverEntitiesAdapter_ getInstance_(Context context) {
        return new KDiscoverEntitiesAdapter_(context);
    }

    public static KDiscoverEntitiesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KDiscoverEntitiesAdapter_(context, rootFragment);
    }

    /**
     * activity is filled only for a KBaseActivity context, context in every case. fragment is
     * filled only for a KBaseFragment root.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        collectionHelper = CollectionHelper_.getInstance_(context_);
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = ((Context) context_);
        } else {
            Log.w("KDiscoverEntitiesAdapte", ("Due to Context class "+ context_ .getClass(). getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
            context = ((Context) context_);
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KDiscoverEntitiesAdapte", ("Due to class "+ rootFragment_ .getClass(). getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KDiscoverEntitiesAdapte", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Replaces context_ and then runs init_ again against it.
     */
    public void rebind(Context context) {
        context_ = context;
        // Drops this object's existing EventBus registration before init_ calls init() again. The
        // null check covers a bus field that is not yet set.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    @Override
    public void updateEntities(@Nullable final List< ? extends RestEntity > entities, final int page) {
        // On the main thread the superclass update runs synchronously. From any other thread it is
        // posted with zero delay. entities may be null and is forwarded unchanged.
        Thread th = Thread.currentThread();
        Looper ml = Looper.getMainLooper();
        Thread mt = ml.getThread();
        if (th == mt) {
            super.updateEntities(entities, page);
            return ;
        }
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                KDiscoverEntitiesAdapter_.super.updateEntities(entities, page);
            }

        }
        , 0);
    }

}
