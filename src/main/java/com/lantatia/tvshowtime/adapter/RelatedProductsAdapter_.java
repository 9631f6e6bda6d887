/*
 * Subclass of RelatedProductsAdapter that fills its injected fields from a Context. The factory
 * and rebind both store the context and run init_, which sets the application, the context and,
 * when the context is a TZSupportActivity, the activity.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class RelatedProductsAdapter_
    extends RelatedProductsAdapter
{

    private Context context_;

    private RelatedProductsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static RelatedProductsAdapter_ getInstance_(Context context) {
        return new RelatedProductsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // A context of any other class does not assign activity and only logs a warning naming
        // that class.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("RelatedProductsAdapter_", "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
