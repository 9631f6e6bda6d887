/*
 * Creates the like dialog builder through either getInstance_ overload and sets its app field from
 * the application singleton, which the positive and negative callbacks of build then use.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class LikeDialogBuilder_
    extends LikeDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private LikeDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static LikeDialogBuilder_ getInstance_(Context context) {
        return new LikeDialogBuilder_(context);
    }

    private void init_() {
        // Called from both constructors and from rebind, so app is set before build can run.
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static LikeDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new LikeDialogBuilder_(context, rootFragment);
    }

    private LikeDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
