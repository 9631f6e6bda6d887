/*
 * Creates InviteFriendsDialogBuilder instances and fills in the injected application after
 * construction. rebind() switches to another context and injects it again.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class InviteFriendsDialogBuilder_ extends InviteFriendsDialogBuilder {

    private Context context_;

    private InviteFriendsDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        // Runs after the superclass constructor, so `app` is unset while that constructor runs.
        init_();
    }

    public static InviteFriendsDialogBuilder_ getInstance_(Context context) {
        return new InviteFriendsDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
