/*
 * Creates UpdatingAccountDialogBuilder instances through getInstance_ and assigns the application
 * field on construction and on each rebind.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class UpdatingAccountDialogBuilder_
        extends UpdatingAccountDialogBuilder {

    private Context context_;

    private UpdatingAccountDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static UpdatingAccountDialogBuilder_ getInstance_(Context context) {
        return new UpdatingAccountDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Stores the new context and re-assigns the application; the context given to super at
     * construction is unchanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
