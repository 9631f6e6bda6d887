/*
 * Subclass of ProductSmallCardsAdapter that fills its injected fields from a Context. The factory
 * and rebind both store the context and run init_, which sets the application, the context and,
 * for a TZSupportActivity, the activity.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class ProductSmallCardsAdapter_
    extends ProductSmallCardsAdapter
{

    private Context context_;

    private ProductSmallCardsAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ProductSmallCardsAdapter_ getInstance_(Context context) {
        return new ProductSmallCardsAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = context_;
        context = context_;
        // Any context that is not a TZSupportActivity does not assign activity and only logs a
        // warning.
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            // The tag is 23 characters long, the most Android log tags allowed before API 24.
            Log.w("ProductSmallCardsAdapte", "Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
