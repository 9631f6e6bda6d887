/*
 * Builds a ShopFilterAdapter bound to a Context and fills its injected fields: the application
 * singleton, the Otto bus for that context, the context itself and, when the context is a
 * TZSupportActivity, the activity. For a context of any other type the activity field is left
 * unset and a warning is logged. rebind swaps the context and repeats the same setup.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.OttoBus_;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class ShopFilterAdapter_
    extends ShopFilterAdapter
{

    private Context baseContext;

    private ShopFilterAdapter_(Context context) {
        baseContext = context;
        init_();
    }

    public static ShopFilterAdapter_ getInstance_(Context context) {
        return new ShopFilterAdapter_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        bus = OttoBus_.getInstance_(baseContext);
        context = baseContext;
        context = baseContext;
        if (baseContext instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) baseContext);
        } else {
            Log.w("ShopFilterAdapter_", ("Due to Context class "+ baseContext.getClass().getSimpleName()+", the @RootContext TZSupportActivity won't be populated"));
        }
    }

    public void rebind(Context context) {
        baseContext = context;
        init_();
    }

}
