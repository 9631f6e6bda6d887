/*
 * Signs a user in and waits for the sign-in's background work, opens the account settings, then
 * brings up the log-out dialog twice. The first time it is cancelled and nothing may change. The
 * second time it is confirmed, and the test checks that the old user's push tokens are gone from
 * the test server and that the app holds a new anonymous user id. It also checks that the device
 * id and a non-empty access token stay, and that the next screen is the Flutter welcome screen.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity_;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.AccountSettingsFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Logging out from the account settings' dialog. */
public class LogoutTest extends AppHost {

    @Test
    public void loggingOutRemovesThePushTokenAndStartsAnonymousOnTheWelcomeScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        LogoutSteps.signInAndSettle(app, "leaver");
        // Read before log-out, so the later checks can compare against the signed-in user.
        int userId = app.getUserId();
        String deviceId = app.getDeviceId();

        // the account settings, as the router opens them for tvst://profile/settings/account
        Activity settings = Robolectric.buildActivity(SettingsActivity_.class, new Intent(app, SettingsActivity_.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AccountSettingsFragment_.class.getName())).setup().get();
        LogoutSteps.clickPreference(settings, "logout_action");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Idling a second lets any delayed log-out work run, so a cancel that still logged out
        // would show in the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app.isLogged()); // cancelled: still signed in
        assertFalse(server.deviceTokens(userId).isEmpty());

        LogoutSteps.clickPreference(settings, "logout_action");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the log-out event is logged, then log-out goes on, a second later

        // All three must hold: the old user's tokens gone, and a positive user id that differs
        // from the old one, which marks the anonymous restart.
        waitFor(() -> server.deviceTokens(userId).isEmpty() && app.getUserId() > 0 && app.getUserId() != userId);
        assertFalse(app.isLogged());
        assertEquals(deviceId, app.getDeviceId()); // the static settings stay
        // An anonymous session still holds an access token.
        assertNotEquals("", app.getAccessToken());
        // The screen reached next from the settings activity has to be the welcome screen.
        assertTrue(follow(settings) instanceof KFlutterWelcomeActivity_);
    }
}
