/*
 * Shows the save-e-mail prompt directly, as the session timer would, then submits a malformed
 * address and a valid one. The malformed one shows the error and leaves the server's address
 * unchanged. The valid one hides the error, is saved on the server, closes the dialog and updates
 * the app's own user.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The save-e-mail prompt saves the address on the server; an address the app rejects shows the error and sends nothing. */
public class SaveEmailTest extends AppHost {

    @Test
    public void thePromptSavesTheAddressAndRejectsAMalformedOne() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "mailer");
        launch();
        app.displaySaveEmailDialog(); // as the session timer does
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The field, the send button and the error text all live in the dialog's custom view.
        View view = dialog.getCustomView();
        EditText email = view.findViewById(R.id.email);

        email.setText("mailer at example");
        view.findViewById(R.id.btSend).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.error).getVisibility());
        // The server still holds the account's earlier address, so the malformed one was never
        // sent.
        assertEquals("mailer@example.org", app.getRestClient().getUserParameters(app.getUserId()).getBody().getMail());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button ignores a second tap within 500 ms
        email.setText("new.mailer@example.org");
        view.findViewById(R.id.btSend).performClick();
        // The error is hidden at once on tap, while the save reaches the server asynchronously,
        // hence the polling below.
        assertEquals(View.GONE, view.findViewById(R.id.error).getVisibility());
        waitFor(() -> "new.mailer@example.org".equals(app.getRestClient().getUserParameters(app.getUserId()).getBody().getMail()));
        waitFor(() -> !dialog.isShowing());
        // Checked only after the dialog closed, by which time the app's cached user holds the new
        // address too.
        assertEquals("new.mailer@example.org", app.getUser().getMail());
    }
}
