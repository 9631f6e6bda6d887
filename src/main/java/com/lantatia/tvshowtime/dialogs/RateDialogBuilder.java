/*
 * Builds the rate-the-app prompt with Rate now, Later and I-don't-like buttons. Rate now calls
 * saveNoRate and opens the Play Store page for this app's own package. I-don't-like only calls
 * saveNoRate. Later does nothing, so it leaves that state as it was.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;

import org.androidannotations.annotations.EBean;

@EBean
public class RateDialogBuilder extends TZDialogBuilder {

    public RateDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(R.string.RateUsOnAppStoreTitle);
        content(R.string.RateUsOnPlayStoreMsg);
        positiveText(R.string.RateNow);
        neutralText(R.string.Later);
        negativeText(R.string.IDontLike);
        // Each button gets its own SingleButtonCallback here, rather than the single
        // ButtonCallback the other prompts use.
        onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                app.saveNoRate();
                // getPackageName supplies this app's id, so the store opens on this app's listing.
                TZIntent.openPlayStore(getContext(), getContext().getPackageName());
            }
        });
        onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                app.saveNoRate();
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
        cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        return super.build();
    }

}
