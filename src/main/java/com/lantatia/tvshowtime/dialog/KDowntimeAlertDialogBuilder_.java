/*
 * Creates the downtime alert dialog builder through either getInstance_ overload, with or without
 * a root fragment, and fills its app field from the application singleton right after the
 * superclass constructor has taken the context.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class KDowntimeAlertDialogBuilder_
    extends KDowntimeAlertDialogBuilder
{

    private Context context_;
    private Object rootFragment_;

    private KDowntimeAlertDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static KDowntimeAlertDialogBuilder_ getInstance_(Context context) {
        return new KDowntimeAlertDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Stores the new context and runs init_ again so app is assigned again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static KDowntimeAlertDialogBuilder_ getInstance_(Context context, Object rootFragment) {
        return new KDowntimeAlertDialogBuilder_(context, rootFragment);
    }

    private KDowntimeAlertDialogBuilder_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}
