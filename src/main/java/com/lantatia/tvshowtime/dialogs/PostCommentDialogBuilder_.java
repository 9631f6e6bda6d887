/*
 * Subclass of PostCommentDialogBuilder that fills its injected fields before use: getInstance_
 * calls the private constructor, which stores the context and runs init_ to look up the input
 * method service from that context and set app; rebind reruns init_ against a new context.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class PostCommentDialogBuilder_
    extends PostCommentDialogBuilder
{

    private Context context_;

    private PostCommentDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static PostCommentDialogBuilder_ getInstance_(Context context) {
        return new PostCommentDialogBuilder_(context);
    }

    private void init_() {
        imm = ((InputMethodManager) context_.getSystemService(Context.INPUT_METHOD_SERVICE));
        app = TVShowTimeApplication_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
