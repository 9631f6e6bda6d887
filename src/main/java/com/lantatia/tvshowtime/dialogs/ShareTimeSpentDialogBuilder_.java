/*
 * Subclass of ShareTimeSpentDialogBuilder whose constructor fills the inherited app, tzIntent and
 * activity fields through init_. The builder is therefore ready when getInstance_ returns. rebind
 * replaces the stored context and runs the same filling again.
 */
package com.lantatia.tvshowtime.dialogs;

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
        // activity is set only for a TZSupportActivity context. Otherwise a warning is logged and
        // the field is left as is. The share callback passes this field to tzIntent.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("ShareTimeSpentDialogBui", ("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
