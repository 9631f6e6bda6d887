/*
 * Asks whether the user would recommend the app. Yes passes the root activity and two attributes
 * to TZIntent.recommendApp. No shows a second, content-only dialog. saveNoShare runs as soon as
 * the dialog appears, whatever the answer.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RecommendAppDialogBuilder extends TZDialogBuilder {

    /**
     * The root context, typed as TZSupportActivity, is what recommendApp receives.
     */
    @RootContext
    TZSupportActivity activity;
    @Bean
    TZIntent tzIntent;

    public RecommendAppDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        content(R.string.WouldYouRecommendApp);
        positiveText(R.string.YesRecommend);
        negativeText(R.string.No);
        onPositive(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                HashMap<String, String> attributes = new HashMap<>();
                attributes.put("View","RecommendAppPopup");
                // Launch carries the launch count as a string; for example, a count of 5 gives
                // "5".
                attributes.put("Launch",app.getLaunchCount().toString());
                tzIntent.recommendApp(activity, attributes, null);
            }
        });
        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Before the follow-up dialog is shown, the ":P" in the Selfish text is replaced
                // by an emoji written as a UTF-16 surrogate pair.
                new MaterialDialog.Builder(getContext()).content(getContext().getString(R.string.Selfish).replace(":P", "\ud83d\ude1b")).show();
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Because this runs on show, saveNoShare is recorded even if the dialog is
                // dismissed without a choice.
                app.saveNoShare();
            }
        });
        return super.build();
    }

}
