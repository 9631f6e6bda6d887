/*
 * Creates TZDialogBuilder instances through getInstance_, a new one for each call. It assigns
 * their inherited app field from the application singleton, and assigns it again on rebind.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class TZDialogBuilder_
    extends TZDialogBuilder
{

    private Context context_;

    private TZDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static TZDialogBuilder_ getInstance_(Context context) {
        return new TZDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
