package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity_;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.AccountSettingsFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A17: logging out from the account settings. */
public class LogoutTest extends AppHost {

    @Test
    public void loggingOutRemovesThePushTokenAndStartsAnonymousOnTheWelcomeScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "leaver");
        int userId = app.getUserId();
        String deviceId = app.getDeviceId();
        waitFor(() -> !server.deviceTokens(userId).isEmpty());
        settle();

        // the account settings, as the router opens them for tvst://profile/settings/account
        Activity settings = Robolectric.buildActivity(SettingsActivity_.class, new Intent(app, SettingsActivity_.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AccountSettingsFragment_.class.getName())).setup().get();
        clickPreference(settings, "logout_action");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        waitFor(() -> server.deviceTokens(userId).isEmpty() && app.getUserId() > 0 && app.getUserId() != userId);
        assertFalse(app.isLogged());
        assertEquals(deviceId, app.getDeviceId()); // the static settings stay
        assertNotEquals("", app.getAccessToken());
        assertTrue(follow(settings) instanceof KFlutterWelcomeActivity_);
    }

    /** Lets the sign-in's last background work end (its user-changed notice would reach the log-out's listener). */
    static void settle() throws InterruptedException {
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a preference of the settings screen's list, as a tap on its row does. */
    static void clickPreference(Activity settings, String key) {
        assertTrue("no preference " + key, clickPreference(settings.getWindow().getDecorView(), key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickPreference(View view, String key) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof Preference && key.equals(((Preference) list.getAdapter().getItem(i)).getKey()))
                    return list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickPreference(((ViewGroup) view).getChildAt(i), key)) return true;
        return false;
    }
}
