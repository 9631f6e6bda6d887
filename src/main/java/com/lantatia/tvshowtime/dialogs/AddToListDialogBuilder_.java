/*
 * Subclass that wires the injected fields of AddToListDialogBuilder: the application singleton and
 * a fresh AddToListsAdapter built for the same context.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;

import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.AddToListsAdapter_;

public final class AddToListDialogBuilder_ extends AddToListDialogBuilder {
    private Context context_;

    private AddToListDialogBuilder_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static AddToListDialogBuilder_ getInstance_(Context context) {
        return new AddToListDialogBuilder_(context);
    }

    private void init_() {
        app = TVShowTimeApplication_.getInstance();
        // rebind runs this too, so each rebind replaces the adapter with a new instance tied to
        // the new context.
        adapter = AddToListsAdapter_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
