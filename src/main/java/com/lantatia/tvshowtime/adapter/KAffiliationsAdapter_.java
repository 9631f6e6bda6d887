/*
 * Prepares a KAffiliationsAdapter for use. init_ sets the application singleton, the context and
 * the default EventBus. It assigns activity and fragment only when the context is a KBaseActivity
 * and the root fragment a KBaseFragment, logging a warning for each mismatch. Every constructor
 * and rebind routes through init_.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KAffiliationsAdapter_
    extends KAffiliationsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KAffiliationsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KAffiliationsAdapter_ getInstance_(Context context) {
        return new KAffiliationsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof KBaseActivity) {
            // The cast is guarded by the type check. A context of another type leaves activity at
            // its prior value.
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KAffiliationsAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        // The one-argument factory never sets rootFragment_, so that path always lands in the
        // null-reference warning.
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KAffiliationsAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KAffiliationsAdapter_", ("Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated"));
            }
        }
        bus = EventBus.getDefault();
    }

    /**
     * Reruns the full setup with the new context, while the fragment reference from construction
     * stays.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KAffiliationsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KAffiliationsAdapter_(context, rootFragment);
    }

    private KAffiliationsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Must be stored before init_, which reads it.
        rootFragment_ = rootFragment;
        init_();
    }

}
