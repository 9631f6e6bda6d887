package com.lantatia.tvshowtime.adapter;

import android.content.Context;

import com.lantatia.tvshowtime.OttoBus_;

/**
 * Instances come only from getInstance_, since the constructor is private; init_ wires bus
 * and context.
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
    }

    /**
     * Rerunning init_ makes bus and context follow the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
