/*
 * Creates the success dialog builder through either getInstance_ overload and assigns its app
 * field from the application singleton as soon as the superclass constructor has received the
 * context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class KSuccessDialogBuilder_
    extends KSuccessDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private KSuccessDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KSuccessDialogBuilder_ getInstance_(Context context) {
        return new KSuccessDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Replaces the stored context and runs init_ again, so app is read from the singleton once
     * more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KSuccessDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KSuccessDialogBuilder_(context, rootFragment);
    }

    private KSuccessDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
