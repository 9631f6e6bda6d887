/*
 * Creates RecommendAppDialogBuilder instances and fills their injected fields from the context.
 * init_ sets the application and TZIntent. It assigns activity and baseActivity only when the
 * context is of the matching type, and logs a warning for each type that does not match. rebind
 * replaces the context and runs the same injection again.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent_;

public final class RecommendAppDialogBuilder_
    extends RecommendAppDialogBuilder
{

    private Context context_;

    private RecommendAppDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static RecommendAppDialogBuilder_ getInstance_(Context context) {
        return new RecommendAppDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(context_);
        // The two checks are independent. For example, a KBaseActivity that is not a
        // TZSupportActivity sets baseActivity, leaves activity unset and logs one warning.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("RecommendAppDialogBuild", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext TZSupportActivity won't be populated");
        }
        if (context_ instanceof KBaseActivity) {
            baseActivity = ((KBaseActivity) context_);
        } else {
            Log.w("RecommendAppDialogBuild", ("Due to Context class "+ context_ .getClass().getSimpleName())+", the @RootContext KBaseActivity won't be populated");
        }
    }

    /**
     * init_ assigns activity and baseActivity only on a type match. If the new context does not
     * match, these fields keep their values from the earlier context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
