/*
 * Builds UserActivitiesAdapter instances and fills their injected fields: the application
 * singleton, the context, and the activity when that context is a TZSupportActivity. Construction
 * goes through getInstance_, which stores the root context and then runs init_. rebind swaps the
 * context and repeats the same wiring.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;

public final class UserActivitiesAdapter_ extends UserActivitiesAdapter {
    
    private Context rootContext;
    private Object rootFragment;

    private UserActivitiesAdapter_(Context context) {
        rootContext = context;
        init_();
    }

    private UserActivitiesAdapter_(Context context, Object rootFragment) {
        this.rootContext = context;
        this.rootFragment = rootFragment;
        init_();
    }

    public static UserActivitiesAdapter_ getInstance_(Context context) {
        return new UserActivitiesAdapter_(context);
    }

    public static UserActivitiesAdapter_ getInstance_(Context context, Object rootFragment) {
        return new UserActivitiesAdapter_(context, rootFragment);
    }

    /**
     * Must run after rootContext is set, since context and activity both come from it; a null
     * rootContext fails the instanceof test and then throws at getClass in the warning.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        context = rootContext;
        context = rootContext;
        // activity is assigned only when the root context is a TZSupportActivity. Otherwise it
        // is cleared and a warning is logged.
        if (context instanceof TZSupportActivity) {
            activity = (TZSupportActivity) context;
        } else {
            activity = null;
            Log.w("UserActivitiesAdapter_", (("Due to Context class " + context.getClass().getSimpleName()) + ", the @RootContext TZSupportActivity won't be populated"));
        }
    }

    /**
     * Reruns all of init_, so activity is recomputed for the new context and stays null unless it
     * is a TZSupportActivity.
     */
    public void rebind(Context context) {
        rootContext = context;
        init_();
    }

}
