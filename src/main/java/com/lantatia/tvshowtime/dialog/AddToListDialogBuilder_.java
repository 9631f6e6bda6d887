/*
 * Creates AddToListDialogBuilder instances and fills in the injected application and list adapter
 * after construction. rebind() switches to another context and injects both fields again.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.CustomListsAdapter_;

public final class AddToListDialogBuilder_ extends AddToListDialogBuilder {

    private Context context_;

    private AddToListDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        // Runs after the superclass constructor, so `app` and `adapter` are still unset while that
        // constructor runs.
        init_();
    }

    public static AddToListDialogBuilder_ getInstance_(Context context) {
        return new AddToListDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        adapter = CustomListsAdapter_.getInstance_(context_);
    }

    /**
     * Takes a new adapter from CustomListsAdapter_.getInstance_ for the new context, replacing the
     * old one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
