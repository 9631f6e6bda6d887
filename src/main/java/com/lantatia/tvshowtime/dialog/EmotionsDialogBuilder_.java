/*
 * Creates emotions dialog builders through getInstance_, a new one per call, and sets their app
 * field from the application singleton.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class EmotionsDialogBuilder_
    extends EmotionsDialogBuilder
{

    private Context context_;

    private EmotionsDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static EmotionsDialogBuilder_ getInstance_(Context context) {
        return new EmotionsDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
    }

    /**
     * Sets app again, but leaves the context that was given to the parent constructor as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
