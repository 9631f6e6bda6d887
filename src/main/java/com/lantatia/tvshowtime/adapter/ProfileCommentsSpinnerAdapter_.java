package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class ProfileCommentsSpinnerAdapter_
        extends ProfileCommentsSpinnerAdapter {

    private Context context_;

    private ProfileCommentsSpinnerAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProfileCommentsSpinnerAdapter_ getInstance_(Context context) {
        return new ProfileCommentsSpinnerAdapter_(context);
    }

    private void init_() {
        bus = OttoBus_.getInstance_(context_);
        context = context_;
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ProfileCommentsSpinnerA", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
