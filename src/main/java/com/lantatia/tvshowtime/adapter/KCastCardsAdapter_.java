/*
 * Prepares a KCastCardsAdapter for use. init_ assigns the application singleton, the context and
 * the default EventBus. It sets activity and fragment only when their runtime types are
 * KBaseActivity and KBaseFragment, and otherwise logs why each stays unset. Both factories and
 * rebind end in init_.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KCastCardsAdapter_
    extends KCastCardsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KCastCardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KCastCardsAdapter_ getInstance_(Context context) {
        return new KCastCardsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof KBaseActivity) {
            // Assigned only for a KBaseActivity context; any other context just produces the
            // warning.
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KCastCardsAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        // rootFragment_ is null here when built through the one-argument factory, which always
        // yields the missing-reference warning.
        if (rootFragment_ instanceof KBaseFragment) {
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KCastCardsAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KCastCardsAdapter_", ("Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated"));
            }
        }
        bus = EventBus.getDefault();
    }

    /**
     * Replaces only the context and redoes all injection; the root fragment is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KCastCardsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KCastCardsAdapter_(context, rootFragment);
    }

    private KCastCardsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Set before init_ because init_ decides fragment from it.
        rootFragment_ = rootFragment;
        init_();
    }

}
