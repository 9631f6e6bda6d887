/*
 * Prepares a KActiveFiltersAdapter for use. init_ sets the application singleton, the root context
 * and the default EventBus. It fills the activity and fragment fields only when their types match
 * and logs a warning for each one it leaves unset. Both constructors and rebind go through init_.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KActiveFiltersAdapter_
    extends KActiveFiltersAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KActiveFiltersAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KActiveFiltersAdapter_ getInstance_(Context context) {
        return new KActiveFiltersAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        // activity is assigned only for a KBaseActivity context. Otherwise the field keeps
        // whatever value it already held.
        if (context_ instanceof KBaseActivity) {
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KActiveFiltersAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        // Through the one-argument factory, rootFragment_ is still null here, so that path always
        // logs the missing-fragment warning.
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KActiveFiltersAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KActiveFiltersAdapter_", ("Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated"));
            }
        }
        bus = EventBus.getDefault();
    }

    /**
     * Only the context is replaced. The root fragment given at construction is read again by
     * init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KActiveFiltersAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KActiveFiltersAdapter_(context, rootFragment);
    }

    private KActiveFiltersAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Stored before init_ runs because init_ reads it to fill fragment.
        rootFragment_ = rootFragment;
        init_();
    }

}
