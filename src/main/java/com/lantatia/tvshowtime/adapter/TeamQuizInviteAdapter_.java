/*
 * Creates TeamQuizInviteAdapter instances through static factories and fills their injected
 * fields: the application singleton, a TZIntent built for the context, the inherited context, and
 * activity only when the context is a TZSupportActivity. Otherwise it logs a warning and activity
 * stays unset. rebind swaps in a new context and runs the same wiring again, so fields set from
 * the old context are replaced.
 */
package com.lantatia.tvshowtime.adapter;

import android.content.Context;
import android.util.Log;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent_;

public final class TeamQuizInviteAdapter_
    extends TeamQuizInviteAdapter {

    private Context context_;
    private Object rootFragment_;

    private TeamQuizInviteAdapter_(Context context, Object rootFragment) {
        super();
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private TeamQuizInviteAdapter_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static TeamQuizInviteAdapter_ getInstance_(Context context, Object rootFragment) {
        return new TeamQuizInviteAdapter_(context, rootFragment);
    }

    public static TeamQuizInviteAdapter_ getInstance_(Context context) {
        return new TeamQuizInviteAdapter_(context);
    }

    /**
     * Runs during construction, so the fields are set before the caller gets the instance; context
     * is assigned last, after the activity check.
     */
    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        tzIntent = TZIntent_.getInstance_(context_);
        if (context_ instanceof TZSupportActivity) {
            activity = ((TZSupportActivity) context_);
        } else {
            Log.w("TeamQuizInviteAdapter_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext TZSupportActivity won't be populated");
        }
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
