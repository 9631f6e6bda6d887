/*
 * Wraps KEmotionsAdapter so that its fields are filled from a Context. A private constructor,
 * reached through getInstance_, stores the context and optional root fragment. init_ then fills
 * the app, activity, context, fragment and EventBus fields and calls the superclass init(). There
 * are no thread-dispatching methods here.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KEmotionsAdapter_
    extends KEmotionsAdapter
{

    private Context context_;
    private Object rootFragment_;

    /**
     * The one-argument form leaves rootFragment_ null, so fragment stays unset and init_ logs a
     * warning.
     */
    private KEmotionsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private KEmotionsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static KEmotionsAdapter_ getInstance_(Context context) {
        return new KEmotionsAdapter_(context);
    }

    public static KEmotionsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KEmotionsAdapter_(context, rootFragment);
    }

    /**
     * activity is set only when context_ is a KBaseActivity, and context is set in both branches.
     * The superclass init() runs after bus is assigned.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
            context = ((Context) context_);
        } else {
            Log.w("KEmotionsAdapter_", ("Due to Context class "+ context_ .getClass(). getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
            context = ((Context) context_);
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KEmotionsAdapter_", ("Due to class "+ rootFragment_ .getClass(). getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KEmotionsAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
        init();
    }

    /**
     * Runs init_ again with the new context. fragment is unchanged, and activity keeps its old
     * value unless the new context is a KBaseActivity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
