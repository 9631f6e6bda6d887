/*
 * Builds a MaterialDialog that lists the user's custom lists for one show, backed by
 * CustomListsAdapter. bind(show) must come before build(), because build() hands the current user
 * id and the show to the adapter and starts its load.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.CustomListsAdapter;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class AddToListDialogBuilder extends TZDialogBuilder {

    @Bean
    CustomListsAdapter adapter;
    private RestShow show;

    public AddToListDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public AddToListDialogBuilder bind(RestShow show) {
        this.show = show;
        return this;
    }

    @Override
    public MaterialDialog build() {
        title(R.string.AddToTheList);
        // If bind() was never called, `show` is still null at this point.
        adapter.bind(app.getUserId(), show);
        adapter.load();
        autoDismiss(true);
        // Sets the adapter as the dialog's list with no item callback, so item taps are left to
        // the adapter itself.
        adapter(adapter, null);
        return super.build();
    }

}
