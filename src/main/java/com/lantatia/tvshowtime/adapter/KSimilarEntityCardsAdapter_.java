/*
 * Subclass of KSimilarEntityCardsAdapter that sets app, context, activity, fragment and bus from a
 * Context and an optional root fragment, then calls the superclass init(). Instances come from the
 * getInstance_ factories. rebind leaves the event bus before repeating the setup for a new
 * Context.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KSimilarEntityCardsAdapter_
    extends KSimilarEntityCardsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KSimilarEntityCardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KSimilarEntityCardsAdapter_ getInstance_(Context context) {
        return new KSimilarEntityCardsAdapter_(context);
    }

    /**
     * activity and fragment are set only when the types match, and each mismatch is logged under a
     * fixed tag. init() runs last, once bus is assigned.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            android.util.Log.w("KSimilarEntityCardsAdap", "Due to Context class "+context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                android.util.Log.w("KSimilarEntityCardsAdap", "Due to class "+rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated");
            } else {
                android.util.Log.w("KSimilarEntityCardsAdap", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Unregisters from bus only if registered, before init_ runs init() again, because EventBus
     * refuses a second registration of the same subscriber. context_ is replaced first, but init_
     * is what reads it.
     */
    public void rebind(Context context) {
        context_ = context;
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
        init_();
    }

    public static KSimilarEntityCardsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KSimilarEntityCardsAdapter_(context, rootFragment);
    }

    private KSimilarEntityCardsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
