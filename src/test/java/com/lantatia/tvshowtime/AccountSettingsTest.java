package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;

import com.lantatia.tvshowtime.rest.PostUsernamePassword;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Account settings (K2): the username typed there becomes the account's on the server; a name the code rejects shows its error. */
public class AccountSettingsTest extends AppHost {

    @Test
    public void aNewUsernameReachesTheServerAndATooShortOneShowsItsError() throws Exception {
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
    }
}
