package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

/**
 * Instances come only from getInstance_, since the constructor is private; init_ wires bus,
 * context and activity.
 */
public final class ProfileConversationsSpinnerAdapter_
        extends ProfileConversationsSpinnerAdapter
{

    private Context context_;

    private ProfileConversationsSpinnerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileConversationsSpinnerAdapter_ getInstance_(Context context) {
        return new ProfileConversationsSpinnerAdapter_(context);
    }

    private void init_() {
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        // activity is set only for a TZSupportActivity; otherwise a warning is logged and activity
        // keeps any earlier value.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ProfileConversationsSpinnerAdapter_", (new StringBuilder()).append("Due to Context class ").append(context_.getClass().getSimpleName()).append(", the @RootContext TZSupportActivity").append(" won't be populated").toString());
        }
    }

    /**
     * Rerunning init_ makes bus, context and activity follow the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
