package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.rest.PostUsernamePassword;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account settings: the username typed there becomes the account's on the server; a name the code rejects shows its
 * error; a wrong current password on the change-password dialog shows the server's error on that field.
 */
public class AccountSettingsTest extends AppHost {

    @Test
    public void aNewUsernameReachesTheServerAndRejectedInputShowsItsError() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "account1");
        Activity settings = openLink("tvst://profile/settings/account");
        PreferenceFragment account = (PreferenceFragment) settings.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreferenceFragment).findFirst().orElseThrow(AssertionError::new);
        EditTextPreference username = (EditTextPreference) account.findPreference("login_settings");

        username.setText("ab"); // as the preference's dialog saves what was typed
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(app.getString(R.string.InvalidUsernameLength)));

        username.setText("renamed1");
        waitFor(() -> "renamed1".equals(app.getUser().getLogin()));
        assertEquals("OK", app.getRestClient().signIn(new PostUsernamePassword(app.getUserId(), "renamed1", "secret1")).getBody().getResult());

        Preference password = account.findPreference("password_settings");
        password.getOnPreferenceClickListener().onPreferenceClick(password); // a tap on the row
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.oldPassword) != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText oldPassword = dialog.getCustomView().findViewById(R.id.oldPassword);
        EditText newPassword = dialog.getCustomView().findViewById(R.id.newPassword);
        oldPassword.setText("wrong11");
        newPassword.setText("secret2");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> oldPassword.getError() != null || newPassword.getError() != null);
        assertNull(newPassword.getError()); // the server's "Wrong old password" goes on the current-password field
        assertNotNull(oldPassword.getError());
    }
}
