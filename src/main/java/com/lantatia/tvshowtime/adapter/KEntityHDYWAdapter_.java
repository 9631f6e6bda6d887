/*
 * Subclass of KEntityHDYWAdapter whose only job is to fill inherited fields: init_ sets app,
 * context, activity, fragment and bus, and both constructors and rebind run it. Instances come
 * only from the two getInstance_ factories, each of which returns a new object.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KEntityHDYWAdapter_
        extends KEntityHDYWAdapter {
    private Context context_;
    private Object rootFragment_;

    private KEntityHDYWAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KEntityHDYWAdapter_ getInstance_(Context context) {
        return new KEntityHDYWAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        // activity is assigned only for a KBaseActivity context; otherwise it keeps whatever value
        // it had and a warning is logged.
        if (context_ instanceof KBaseActivity) {
            this.activity = ((KBaseActivity) context_);
        } else {
            Log.w("KEntityHDYWAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext KBaseActivity won't be populated");
        }
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_ != null) {
                Log.w("KEntityHDYWAdapter_", "Due to class " + rootFragment_.getClass().getSimpleName() + ", the @RootFragment KBaseFragment won't be populated");
            } else {
                Log.w("KEntityHDYWAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = EventBus.getDefault();
    }

    public void rebind(Context context) {
        // The context is swapped but rootFragment_ is kept, so fragment comes from the same object
        // as before.
        context_ = context;
        init_();
    }

    public static KEntityHDYWAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KEntityHDYWAdapter_(context, rootFragment);
    }

    private KEntityHDYWAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Must come before init_, which reads rootFragment_ to decide whether fragment is set.
        rootFragment_ = rootFragment;
        init_();
    }
}
