/*
 * Creates LeaderboardDialogBuilder instances and fills their inherited app field from the
 * application singleton.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class LeaderboardDialogBuilder_
    extends LeaderboardDialogBuilder
{

    private Context context_;

    private LeaderboardDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    /**
     * Returns a new builder on each call rather than a shared one.
     */
    public static LeaderboardDialogBuilder_ getInstance_(Context context) {
        return new LeaderboardDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Stores the new context and reassigns app.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
