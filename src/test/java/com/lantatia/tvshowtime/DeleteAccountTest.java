/*
 * Signs in, opens the account settings on their account page and clicks the delete preference,
 * which must start the Flutter screen at the delete route. The Dart side's logout call on that
 * engine's service channel then has to end the session as the settings' log-out does. The server
 * drops the old user's device tokens, the app moves to a new user that is not logged in, a success
 * toast shows, and the welcome screen comes next.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;

import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KFlutterWelcomeActivity_;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.AccountSettingsFragment_;
import com.lantatia.tvshowtime.helper.FlutterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/** Deleting the account from the account settings: the Flutter screen, then its logout call logs out as the settings' log-out does. */
public class DeleteAccountTest extends AppHost {

    @Test
    public void theDeleteScreenOpensAndItsLogoutEndsOnTheWelcomeScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        LogoutSteps.signInAndSettle(app, "quitter");
        int userId = app.getUserId();

        Activity settings = Robolectric.buildActivity(SettingsActivity_.class, new Intent(app, SettingsActivity_.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, AccountSettingsFragment_.class.getName())).setup().get();
        LogoutSteps.clickPreference(settings, "delete_account");
        // follow returns the screen the settings started, cast because its engineId is needed
        // below.
        KFlutterActivity_ delete = (KFlutterActivity_) follow(settings);
        assertEquals("/account/delete", delete.getIntent().getStringExtra("route"));

        // the Dart side deletes the account, then asks the native side to log out
        new MethodChannel(FlutterEngineCache.getInstance().get(delete.engineId).getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .invokeMethod("logout", null);
        // Logout is asynchronous, so this waits until the old user's tokens are gone and the app
        // holds a different positive user id, the new anonymous one.
        waitFor(() -> server.deviceTokens(userId).isEmpty() && app.getUserId() > 0 && app.getUserId() != userId);
        assertFalse(app.isLogged());
        assertEquals(app.getString(R.string.DeleteAccountSuccessMessage), ShadowToast.getTextOfLatestToast());
        // The delete screen hands over to the welcome screen once logout ends.
        assertTrue(follow(delete) instanceof KFlutterWelcomeActivity_);
    }
}
