/*
 * Subclass of SaveEmailDialogBuilder whose constructor fills the inherited imm and app fields
 * through init_. build() can use them as soon as getInstance_ returns.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class SaveEmailDialogBuilder_
    extends SaveEmailDialogBuilder
{

    private Context context_;

    private SaveEmailDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static SaveEmailDialogBuilder_ getInstance_(Context context) {
        return new SaveEmailDialogBuilder_(context);
    }

    private void init_() {
        imm = ((InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Only context_ is replaced and imm and app are refilled. The context given to the parent
     * constructor is not touched.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
