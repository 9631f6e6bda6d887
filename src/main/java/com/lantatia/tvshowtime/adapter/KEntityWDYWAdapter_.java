/*
 * Subclass of KEntityWDYWAdapter that only wires inherited fields: init_ assigns app, context,
 * activity, fragment and bus, and runs from both private constructors and from rebind. Callers get
 * instances through the two getInstance_ factories, and every call builds a fresh object.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KEntityWDYWAdapter_
        extends KEntityWDYWAdapter {
    private Context context_;
    private Object rootFragment_;

    private KEntityWDYWAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KEntityWDYWAdapter_ getInstance_(Context context) {
        return new KEntityWDYWAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        // A context that is not a KBaseActivity leaves activity unchanged and produces only a log
        // warning.
        if (context_ instanceof KBaseActivity) {
            this.activity = ((KBaseActivity) context_);
        } else {
            Log.w("KEntityWDYWAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KEntityWDYWAdapter_", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
            } else {
                Log.w("KEntityWDYWAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        // Replaces only the context; rootFragment_ survives, so init_ derives fragment from the
        // same object again.
        context_ = context;
        init_();
    }

    public static KEntityWDYWAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KEntityWDYWAdapter_(context, rootFragment);
    }

    private KEntityWDYWAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Set ahead of init_, since init_ checks rootFragment_ to populate fragment.
        rootFragment_ = rootFragment;
        init_();
    }
}
