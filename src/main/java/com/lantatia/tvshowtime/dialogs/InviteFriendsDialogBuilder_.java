/*
 * Creates InviteFriendsDialogBuilder instances and sets their app field from
 * TVShowTimeApplication_. Each getInstance_ call returns a new builder, and rebind stores a new
 * context and repeats that assignment.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class InviteFriendsDialogBuilder_
    extends InviteFriendsDialogBuilder
{

    private Context context_;

    private InviteFriendsDialogBuilder_(Context context) {
        super(context);
        context_ = context;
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
