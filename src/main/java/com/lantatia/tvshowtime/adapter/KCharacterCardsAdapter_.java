/*
 * Prepares a KCharacterCardsAdapter for use. init_ sets the application singleton, the context and
 * the default EventBus. It fills activity and fragment only when they are a KBaseActivity and a
 * KBaseFragment, logging a warning for each field left unset. The constructors and rebind all
 * funnel into init_.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.fragment.KBaseFragment;

import org.greenrobot.eventbus.EventBus;

public final class KCharacterCardsAdapter_
    extends KCharacterCardsAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KCharacterCardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KCharacterCardsAdapter_ getInstance_(Context context) {
        return new KCharacterCardsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof KBaseActivity) {
            // Assigned only when the context is a KBaseActivity; the field is otherwise left as it
            // was.
            activity = ((KBaseActivity) context_);
        } else {
            Log.w("KCharacterCardsAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof KBaseFragment) {
            // Built through the one-argument factory, rootFragment_ is still null at this point,
            // so the null-reference warning is always logged on that path.
            fragment = ((KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KCharacterCardsAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KCharacterCardsAdapter_", ("Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated"));
            }
        }
        bus = EventBus.getDefault();
    }

    /**
     * Redoes the whole setup with the new context; the root fragment from construction is reused.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KCharacterCardsAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KCharacterCardsAdapter_(context, rootFragment);
    }

    private KCharacterCardsAdapter_(Context context, Object rootFragment) {
        context_ = context;
        // Stored first because init_ reads it to set fragment.
        rootFragment_ = rootFragment;
        init_();
    }

}
