/*
 * Builds a titled list dialog for adding one show to one of the user's lists, backed by an
 * injected AddToListsAdapter. bind(show) must run before build, because build hands the show to
 * the adapter and starts its loading before attaching it to the dialog.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.adapter.AddToListsAdapter;
import com.lantatia.tvshowtime.dialog.TZDialogBuilder;
import com.lantatia.tvshowtime.model.RestShow;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class AddToListDialogBuilder extends TZDialogBuilder {

    @Bean
    AddToListsAdapter adapter;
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
        adapter.bind(show);
        adapter.load();
        autoDismiss(true);
        // The null second argument registers no selection callback on the dialog itself.
        adapter(adapter, null);
        return super.build();
    }
}
