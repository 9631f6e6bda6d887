/*
 * Builds the logout confirmation shown from the settings screen. Confirming flushes events and
 * disconnects Facebook. It then attaches a user-change listener to the application before
 * unregistering the device token for the current user. The listener disables the confirm button
 * while the user changes. On success it clears preferences unless app.isDebug(), resets the
 * agenda, to-watch and feed adapters, and restarts MainActivity in a fresh task. On failure it
 * shows a toast and re-enables the button.
 */
package com.lantatia.tvshowtime.dialogs;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.MainActivity_;
import com.lantatia.tvshowtime.activity.SettingsActivity;
import com.lantatia.tvshowtime.adapter.AgendaAdapter;
import com.lantatia.tvshowtime.adapter.FeedAdapter;
import com.lantatia.tvshowtime.adapter.ToWatchAdapter;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestUser;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class LogoutDialogBuilder extends TZDialogBuilder {

    @App
    TVShowTimeApplication app;
    @Bean
    AgendaAdapter agendaAdapter;
    @Bean
    ToWatchAdapter toWatchAdapter;
    @Bean
    FacebookUtil fbUtil;
    @Bean
    FeedAdapter feedAdapter;

    public LogoutDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(R.string.LogoutTitle);
        positiveText(R.string.LogoutBtnLbl);
        negativeText(R.string.Cancel);
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(final MaterialDialog dialog) {
                app.flushEvents();
                fbUtil.disconnect();
                // The builder must have been created with a SettingsActivity as its context; any
                // other context makes this cast throw ClassCastException.
                final SettingsActivity activity = (SettingsActivity) getContext();
                // This is captured before the user changes, so the token is unregistered for the
                // account being logged out.
                final RestUser previousUser = app.getUser();
                app.attach(new TVShowTimeApplication.OnUserChangeListener() {
                    @Override
                    public void onUserChanging() {
                        // Disabling the button blocks a second logout while the change is in
                        // progress.
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        if (activity.getAccountSettingsFragment() != null)
                            activity.getAccountSettingsFragment().onUserChanging();
                    }

                    @Override
                    public void onUserChanged(RestUser newUser) {
                        // Detaching first makes this listener handle a single outcome and leaves
                        // it off the application afterwards.
                        app.detach(this);
                        if (!app.isDebug())
                            app.clearPrefs();
                        agendaAdapter.reset();
                        agendaAdapter.onDestroy();
                        toWatchAdapter.reset();
                        toWatchAdapter.onDestroy();
                        feedAdapter.reset();
                        feedAdapter.onDestroy();
                        app.setStopCreatingUser(false);
                        app.setUser(null);
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        if (activity.getAccountSettingsFragment() != null)
                            activity.getAccountSettingsFragment().onUserChanged(newUser);
                        // NEW_TASK together with CLEAR_TASK discards the existing activity stack,
                        // so back navigation cannot return to the old settings screen.
                        MainActivity_.intent(getContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION).start();
                    }

                    @Override
                    public void onUserFailed() {
                        app.detach(this);
                        TZUtils.showToast(getContext(), R.string.LogoutFailed);
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    }
                });
                String token = FirebaseInstanceId.getInstance().getToken();
                // With no Firebase token nothing is unregistered, and the listener above stays
                // attached.
                if(token != null)
                    app.unregisterDeviceToken(previousUser, token);
            }
        });
        return super.build();
    }

}
