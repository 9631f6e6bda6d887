/*
 * Creates the save email dialog builder through either getInstance_ overload and assigns its app
 * field from the application singleton as soon as the superclass constructor has received the
 * context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class KSaveEmailDialogBuilder_
    extends KSaveEmailDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private KSaveEmailDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KSaveEmailDialogBuilder_ getInstance_(Context context) {
        return new KSaveEmailDialogBuilder_(context);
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

    public static KSaveEmailDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KSaveEmailDialogBuilder_(context, rootFragment);
    }

    private KSaveEmailDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
