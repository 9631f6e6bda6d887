/*
 * Creates LikeDialogBuilder instances with app set from TVShowTimeApplication_. Each getInstance_
 * call returns a new builder, and rebind repeats that setup for a new context.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class LikeDialogBuilder_
    extends LikeDialogBuilder
{

    private Context context_;

    private LikeDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static LikeDialogBuilder_ getInstance_(Context context) {
        return new LikeDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
