/*
 * Builds a KPollChoicesAdapter with the application object and the default EventBus, plus its host
 * activity and fragment when their types match. It then calls the inherited init() hook. Each
 * getInstance_ call makes a new instance, and rebind replaces only the context before repeating
 * the same setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

public final class KPollChoicesAdapter_
    extends KPollChoicesAdapter
{

    private Context context_;
    private Object rootFragment_;

    private KPollChoicesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static KPollChoicesAdapter_ getInstance_(Context context) {
        return new KPollChoicesAdapter_(context);
    }

    public static KPollChoicesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new KPollChoicesAdapter_(context, rootFragment);
    }

    private KPollChoicesAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * context_ must be non-null, since the warning branch calls getClass() on it. If the context
     * or fragment is the wrong type, the code only logs a warning, and this call does not assign
     * activity or fragment.
     */
    private void init_() {
        app = com.lantatia.tvshowtime.TVShowTimeApplication_.getInstance();
        context = context_;
        if (context_ instanceof com.lantatia.tvshowtime.activity.KBaseActivity) {
            activity = ((com.lantatia.tvshowtime.activity.KBaseActivity) context_);
        } else {
            Log.w("KPollChoicesAdapter_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext KBaseActivity won't be populated"));
        }
        if (rootFragment_ instanceof com.lantatia.tvshowtime.fragment.KBaseFragment) {
            fragment = ((com.lantatia.tvshowtime.fragment.KBaseFragment) rootFragment_);
        } else {
            if (rootFragment_!= null) {
                Log.w("KPollChoicesAdapter_", ("Due to class "+ rootFragment_.getClass().getSimpleName()+", the @RootFragment KBaseFragment won't be populated"));
            } else {
                Log.w("KPollChoicesAdapter_", "Due to not having a rootFragment reference the @RootFragment KBaseFragment won't be populated");
            }
        }
        bus = org.greenrobot.eventbus.EventBus.getDefault();
        // This is called last, so the hook runs after every field above is set.
        init();
    }

}
