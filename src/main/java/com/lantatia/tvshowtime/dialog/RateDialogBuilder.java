/*
 * Builds the prompt that asks the user to rate the app in the Play Store, with Rate now, Later and
 * refuse buttons. Each button press is sent to tracking, and so are showing and cancelling the
 * prompt.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.helper.TZIntent;
import com.lantatia.tvshowtime.tracking.TrackingHelper;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class RateDialogBuilder extends TZDialogBuilder {
    @Bean
    public TrackingHelper trackingHelper;

    public RateDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(getContext().getString(R.string.RateUsOnAppStoreTitle));
        content(getContext().getString(R.string.RateUsOnPlayStoreMsg));
        positiveText(getContext().getString(R.string.RateNow));
        neutralText(getContext().getString(R.string.Later));
        negativeText(getContext().getString(R.string.RateUsOnAppStoreRefusedBtn));

        // Auto-dismiss is off, so each button handler has to dismiss the dialog itself.
        autoDismiss(false);
        onPositive((dialog, which) -> {
            // Rate now and refuse both call saveNoRate; Later and cancelling do not.
            app.saveNoRate();
            trackingHelper.track("app_rating_now_selected", null, null, 0, null, false);
            // The store is opened for this app's own package name.
            TZIntent.openPlayStore(getContext(), getContext().getPackageName());
            dialog.dismiss();
        });
        onNeutral((dialog, which) -> {
            trackingHelper.track("app_rating_later_selected", null, null, 0, null, false);
            dialog.dismiss();
        });
        onNegative((dialog, which) -> {
            app.saveNoRate();
            trackingHelper.track("app_rating_no_selected", null, null, 0, null, false);
            dialog.dismiss();
        });
        showListener(dialog -> trackingHelper.track("app_rating_prompted", null, null, 0, null, false));
        // Cancelling the dialog is tracked the same way as pressing Later.
        cancelListener(dialog -> trackingHelper.track("app_rating_later_selected", null, null, 0, null, false));
        return super.build();
    }
}
