/*
 * Creates the user not found dialog builder through either getInstance_ overload, with or without
 * a root fragment, and assigns its app field from the application singleton once the superclass
 * constructor has taken the context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class KUserNotFoundDialogBuilder_
    extends KUserNotFoundDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private KUserNotFoundDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KUserNotFoundDialogBuilder_ getInstance_(Context context) {
        return new KUserNotFoundDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Replaces the stored context and runs init_ again, so app is read from the application
     * singleton once more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KUserNotFoundDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KUserNotFoundDialogBuilder_(context, rootFragment);
    }

    private KUserNotFoundDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
