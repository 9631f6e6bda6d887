package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.lantatia.tvshowtime.activity.KSignUpActivity_;
import com.lantatia.tvshowtime.dialog.KFbConnectDialogBuilder_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The connect-Facebook call to action and the sign-up reminder, under the popup priorities. */
public class SignUpReminderTest extends AppHost {

    @Test
    public void thePopupsFollowTheirPrioritiesAndLeadToSignUp() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "reminded");
        Activity main = launch();
        app.sharedPref.edit().logged_sessions_count().put(1L).apply(); // the count a first signed-in start leaves

        // a signed-in account without Facebook: no sign-up reminder, the Facebook call to action is due, and only one popup a run
        assertFalse(app.isSignUpDialogRequired());
        assertTrue(app.isFbCtaRequired());
        assertTrue(app.shouldDisplayConnectFbCTA());
        assertFalse(app.shouldDisplayConnectFbCTA());

        Dialog fbConnect = KFbConnectDialogBuilder_.getInstance_(main).build();
        fbConnect.show();
        fbConnect.findViewById(R.id.btClose).performClick();
        assertEquals(1, (int) app.sharedPref.fb_cta_dismiss_count().get());
        assertFalse(app.isFbCtaRequired());

        app.displaySignUpDialog(); // as the session timer does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app's buttons ignore taps within 500 ms of another
        Dialog signUp = ShadowDialog.getLatestDialog();
        assertTrue(signUp.isShowing());
        signUp.findViewById(R.id.btEmailLogin).performClick();
        assertEquals(KSignUpActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        signUp.findViewById(R.id.btClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(signUp.isShowing());
    }
}
