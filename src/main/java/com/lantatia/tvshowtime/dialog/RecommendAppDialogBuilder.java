/*
 * Builds a dialog that asks whether the user would recommend the app. Yes starts an invite through
 * TZIntent with tracking parameters. No opens a second short dialog from the Selfish string, with
 * ":P" replaced by an emoji. Showing the dialog calls saveNoShare and sends an "invite_prompted"
 * event, and the activity, baseActivity and tzIntent fields are filled in by the
 * AndroidAnnotations subclass.
 */
package com.lantatia.tvshowtime.dialog;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.KBaseActivity;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.helper.TZIntent;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RecommendAppDialogBuilder extends TZDialogBuilder {

    @RootContext
    TZSupportActivity activity;
    @RootContext
    KBaseActivity baseActivity;
    @Bean
    TZIntent tzIntent;

    public RecommendAppDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        // Each setter configures the inherited builder before super.build() creates the dialog, so
        // every callback must be set before that call.
        content(R.string.WouldYouRecommendApp);
        positiveText(R.string.YesRecommend);
        negativeText(R.string.No);
        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                HashMap<String, String> googleParams = new HashMap<>();
                googleParams.put("View", "RecommendAppPopup");
                // The launch count is sent as text next to the view name, so both values are
                // strings in the map.
                googleParams.put("Launch", app.getLaunchCount().toString());
                // activity is null unless the builder's context is a TZSupportActivity.
                tzIntent.invite(activity, googleParams, null);
                app.trackingHelper.sendApptimizeEvent("invite_started");
            }
        });
        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                new MaterialDialog.Builder(getContext())
                        .content(getContext().getString(R.string.Selfish).replace(":P", "😛"))
                        .show();
            }
        });
        showListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs when the dialog appears rather than on an answer, so it happens however the
                // user responds, including dismissing without choosing.
                app.saveNoShare();
                app.trackingHelper.sendApptimizeEvent("invite_prompted");
            }
        });
        return super.build();
    }
}
