/*
 * Builds the logout confirmation dialog and carries out the logout itself. Confirming first sends
 * a tracking event, and performLogout starts only from that call's completion callback.
 * performLogout then works in a fixed order: it flushes pending API events, disconnects Facebook,
 * attaches a user-change listener to the application, requests the messaging token so the device
 * can be unregistered, and clears the microservice API key. The listener handles the rest. While
 * the user is changing, it disables the dialog's confirm button. On success it clears state,
 * installs a new user and reopens the main screen; on failure it shows a toast. The button is
 * re-enabled either way.
 */
package com.lantatia.tvshowtime.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.activity.SettingsActivity;
import com.lantatia.tvshowtime.helper.ActivityHelper;
import com.lantatia.tvshowtime.helper.DarkModeHelper;
import com.lantatia.tvshowtime.helper.FacebookUtil;
import com.lantatia.tvshowtime.helper.OnboardingHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.HttpUtil;
import com.lantatia.tvshowtime.util.KMicroServicesUtils;

import kotlin.Unit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class LogoutDialogBuilder extends TZDialogBuilder {
    @Bean
    public FacebookUtil fbUtil;
    @Bean
    public TrackingHelper trackingHelper;
    @Bean
    public KMicroServicesUtils msUtils;
    @Bean
    public HttpUtil httpUtil;
    @Bean
    public DarkModeHelper darkModeHelper;
    @Bean
    public ActivityHelper activityHelper;
    @Bean
    public OnboardingHelper onboardingHelper;

    public LogoutDialogBuilder(@NonNull Context context) {
        super(context);
    }

    @Override
    public MaterialDialog build() {
        title(R.string.LogoutTitle);
        positiveText(R.string.LogoutBtnLbl);
        negativeText(R.string.Cancel);
        // The user id is read when the button is pressed, so the event refers to the user who is
        // logging out.
        onPositive((dialog, which) -> trackingHelper.track("prf-logged_out",
                null,
                new RestNewUser(app.getUserId().intValue()),
                0,
                () -> {
                    // Passing true asks setAndSaveUser to create a replacement user once the old
                    // one is dropped.
                    performLogout(dialog, true);
                    return Unit.INSTANCE;
                },
                false));
        return super.build();
    }

    /**
     * materialDialog may be null when logout is started without this dialog, so every button
     * toggle checks it first. createUser is passed on unchanged to setAndSaveUser.
     */
    public void performLogout(final @Nullable MaterialDialog materialDialog, Boolean createUser) {
        app.flushAPIEvents();
        fbUtil.disconnect();
        // Captured before the listener and the token request, so the device token is unregistered
        // for the departing user even if the application's user has changed by the time the token
        // arrives.
        final RestUser currentUser = app.getUser();
        app.attach(new TVShowTimeApplication.OnUserChangeListener() {

            @Override
            public void onUserChanging() {
                if (materialDialog != null) {
                    materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                }
            }

            @Override
            public void onUserChanged(RestUser user) {
                // Detaching first keeps this listener from reacting to the further user change
                // that setAndSaveUser makes below.
                app.detach(this);
                // Debug builds keep their preferences across a logout.
                if (!app.isDebug()) {
                    app.clearPrefs();
                }
                app.setStopCreatingUser(false);
                app.setAndSaveUser(null, new TVShowTimeApplication.OnUserChangeListener() {

                    @Override
                    public void onUserChanging() {

                    }

                    @Override
                    public void onUserChanged(RestUser user) {
                        Activity currentActivity = app.getCurrentActivity();
                        // A Settings screen left on top is closed, so the main screen opened next
                        // is not stacked above it.
                        if (currentActivity instanceof SettingsActivity) {
                            currentActivity.finish();
                        }
                        activityHelper.openMain(context, null, null, false);
                    }

                    @Override
                    public void onUserFailed() {

                    }
                }, null, createUser);
                darkModeHelper.initDarkMode();
                httpUtil.clearCache();

                if (materialDialog != null) {
                    materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                }
            }

            @Override
            public void onUserFailed() {
                // Also detached on failure, so the listener does not stay attached once this
                // attempt has ended.
                app.detach(this);
                TZUtils.showToast(getContext(), R.string.LogoutFailed);
                if (materialDialog != null) {
                    materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                }
            }
        });
        // Only the success result is handled. A non-null token is unregistered for the captured
        // user, and a null token ends the unregister step directly.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(s -> {
            if(s!= null) {
                this.app.unregisterDeviceToken(currentUser, s);
            } else {
                this.app.finishUnregister();
            }
        });
        // reset ms api key
        msUtils.setApiKey(null);
    }
}
