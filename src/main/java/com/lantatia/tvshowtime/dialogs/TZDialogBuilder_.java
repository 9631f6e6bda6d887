/*
 * Concrete subclass of TZDialogBuilder whose constructor fills app through init_, so getInstance_
 * returns a builder ready to configure. rebind replaces the stored context and refills app.
 */
package com.lantatia.tvshowtime.dialogs;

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
