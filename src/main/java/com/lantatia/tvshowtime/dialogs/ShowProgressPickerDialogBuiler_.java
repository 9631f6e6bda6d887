/*
 * Subclass of ShowProgressPickerDialogBuiler whose constructor fills the inherited app field
 * through init_. getInstance_ returns a new builder on each call, and rebind swaps the stored
 * context and refills app.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class ShowProgressPickerDialogBuiler_
    extends ShowProgressPickerDialogBuiler
{

    private Context context_;

    private ShowProgressPickerDialogBuiler_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ShowProgressPickerDialogBuiler_ getInstance_(Context context) {
        return new ShowProgressPickerDialogBuiler_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
