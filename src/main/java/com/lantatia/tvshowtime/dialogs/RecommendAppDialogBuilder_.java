/*
 * Subclass of RecommendAppDialogBuilder that fills the inherited app, tzIntent and activity fields
 * itself. The constructor runs init_ right after the parent constructor, so the fields are set
 * before getInstance_ hands the builder to a caller. rebind repeats the filling for a new context.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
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
        // activity is set only when the context is a TZSupportActivity. For any other context,
        // such as the application, a warning is logged and the field is left as it was.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("RecommendAppDialogBuild", ("Due to Context class "+ context_.getClass().getSimpleName())+", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
