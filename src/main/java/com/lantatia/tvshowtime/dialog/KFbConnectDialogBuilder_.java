/*
 * Creates the Facebook connect dialog builder through either getInstance_ overload and assigns its
 * app field from the application singleton as soon as the superclass constructor has received the
 * context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class KFbConnectDialogBuilder_
    extends KFbConnectDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private KFbConnectDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KFbConnectDialogBuilder_ getInstance_(Context context) {
        return new KFbConnectDialogBuilder_(context);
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

    public static KFbConnectDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KFbConnectDialogBuilder_(context, rootFragment);
    }

    private KFbConnectDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
