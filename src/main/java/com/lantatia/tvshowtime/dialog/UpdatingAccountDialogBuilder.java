/*
 * Builds a MaterialDialog titled with the updating-your-account string, whose body is an
 * UpdatingAccountView created for the version set through bind. bind must come before build, which
 * passes that version to the view. After the dialog is built, the view gets a reference to it.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.view.UpdatingAccountView;
import com.lantatia.tvshowtime.view.UpdatingAccountView_;

import org.androidannotations.annotations.EBean;

@EBean
public class UpdatingAccountDialogBuilder extends TZDialogBuilder {
    private String versionToMigrateTo;
    private UpdatingAccountView view;

    public UpdatingAccountDialogBuilder(
            @NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(context.getResources().getString(R.string.UpdatingYourAccount));
        // versionToMigrateTo is null here unless bind was called first.
        view = UpdatingAccountView_.build(getContext(), versionToMigrateTo);
        // true asks MaterialDialog to wrap the custom view in a scroll view.
        customView(view, true);
        MaterialDialog dialog = super.build();
        // The view can get the dialog only after super.build() has created it, so this step has to
        // follow build.
        view.setDialog(dialog);
        return dialog;
    }

    public UpdatingAccountDialogBuilder bind(String versionToMigrateTo) {
        this.versionToMigrateTo = versionToMigrateTo;
        return this;
    }
}
