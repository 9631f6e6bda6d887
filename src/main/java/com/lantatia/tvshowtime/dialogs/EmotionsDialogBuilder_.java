/*
 * Subclass that sets the application field of EmotionsDialogBuilder; getInstance_ returns a new
 * instance on every call, and rebind records a new context before setting the same field again.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;

public final class EmotionsDialogBuilder_ extends EmotionsDialogBuilder {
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

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
