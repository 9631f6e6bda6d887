/*
 * Creates share dialog builders and fills their app, tzIntent and activity fields from the given
 * context; rebind reruns the same setup for a new context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent_;

public final class ShareTimeSpentDialogBuilder_
    extends ShareTimeSpentDialogBuilder
{

    private Context context_;

    private ShareTimeSpentDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ShareTimeSpentDialogBuilder_ getInstance_(Context context) {
        return new ShareTimeSpentDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(context_);
        // activity is set only when the context is a TZSupportActivity; otherwise a warning is
        // logged and activity keeps its current value, which is null on the first setup.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ShareTimeSpentDialogBui", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
