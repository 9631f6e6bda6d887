/*
 * Signs up by typing into the sign-up screen and firing the password field's editor action, then
 * checks the app is logged in. On the connect screen it opens the forgotten-password dialog twice.
 * An unknown address gives an error toast and keeps the dialog open. The new account's address
 * closes it with a confirmation toast. Last, a reset link opened by the router lands in the web
 * view.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.activity.KConnectActivity_;
import com.lantatia.tvshowtime.activity.KSignUpActivity_;
import com.lantatia.tvshowtime.activity.KWebViewActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A sign-up on the sign-up screen, then a password reset: the user who forgot the password asks for a reset mail and opens the reset link. */
public class PasswordResetTest extends AppHost {

    @Test
    public void aNewAccountAsksForAPasswordResetAndOpensTheLink() throws Exception {
        TVShowTimeApplication app = startApp();
        Activity signUp = Robolectric.buildActivity(KSignUpActivity_.class, KSignUpActivity_.intent(app).get()).setup().get();
        ((EditText) signUp.findViewById(R.id.email)).setText("reader9@example.org");
        EditText password = signUp.findViewById(R.id.password);
        password.setText("secret9");
        // The editor action on the password field submits the form, as the keyboard's action key
        // would.
        password.onEditorAction(0);
        // The sign-up screen finishes only after sign-up succeeds, so the login checks wait for
        // it.
        waitFor(signUp::isFinishing);
        assertTrue(app.isLogged());
        SignUpTest.assertSignedUp(app, "reader9@example.org", "secret9");

        Activity connect = Robolectric.buildActivity(KConnectActivity_.class, KConnectActivity_.intent(app).get()).setup().get();
        connect.findViewById(R.id.forgot_your_password).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText mail = dialog.getCustomView().findViewById(R.id.emailAddress);
        mail.setText("nobody@example.org");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's error text, and the dialog stays showing for another try.
        assertEquals("Unknown mail", ShadowToast.getTextOfLatestToast()); // the server's answer; the dialog stays
        assertTrue(dialog.isShowing());

        mail.setText("reader9@example.org");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // With the account's own address the dialog closes, and the toast is ForgottenPwdSentToMsg
        // with that address filled in.
        waitFor(() -> !dialog.isShowing());
        assertEquals(connect.getString(R.string.ForgottenPwdSentToMsg, "reader9@example.org"), ShadowToast.getTextOfLatestToast());

        while (shadowOf(app).getNextStartedActivity() != null) ; // what the screens above started
        Activity web = openLink("tvst://reset_password?token=abc");
        assertEquals(KWebViewActivity_.class, web.getClass());
        // The web view gets the deep link itself, token included, as its url extra.
        assertEquals("tvst://reset_password?token=abc", web.getIntent().getStringExtra("url"));
    }
}
