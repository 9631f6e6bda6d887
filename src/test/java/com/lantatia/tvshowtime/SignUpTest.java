/*
 * Runs an e-mail sign-up from a fresh start: the welcome screen's Flutter channel opens
 * get-started, the form is filled and continued, and the server is then asked to sign in with the
 * same credentials. That sign-in must return the app's current user, which confirms the existing
 * user became the account rather than a separate one being created.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUsernamePassword;

import org.junit.Test;

/** From the welcome screen's get-started, the anonymous user becomes an account with an e-mail and a password. */
public class SignUpTest extends AppHost {

    @Test
    public void theWelcomeScreensGetStartedSignsUpWithEmail() throws Exception {
        TVShowTimeApplication app = startApp();
        Activity welcome = launch();
        // Get-started is opened through the flutter_engine channel's openGetStarted call, as the
        // Dart welcome screen makes it; follow then returns the activity that call started.
        WelcomeSignInTest.call("flutter_engine", "screenService", "openGetStarted", null);
        Activity getStarted = follow(welcome);
        assertEquals(KGetStartedActivity_.class, getStarted.getClass());

        getStarted.findViewById(R.id.btEmailSignUp).performClick();
        ((EditText) getStarted.findViewById(R.id.email)).setText("newcomer@example.org");
        ((EditText) getStarted.findViewById(R.id.password)).setText("secret3");
        // Continue submits the form, and isLogged turning true is the signal that the account
        // exists.
        shadowOf(getStarted).clickMenuItem(R.id.menuContinue);
        waitFor(app::isLogged);
        assertSignedUp(app, "newcomer@example.org", "secret3");
    }

    /** The server now knows the app's user by that e-mail and password. */
    static void assertSignedUp(TVShowTimeApplication app, String mail, String password) {
        // The current user id is sent with the credentials, and the returned id must equal it.
        RestUser account = app.getRestClient().signIn(new PostUsernamePassword(app.getUserId(), mail, password)).getBody();
        assertTrue(account.isOK());
        assertEquals(app.getUserId().intValue(), account.getId());
    }
}
