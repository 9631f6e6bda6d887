/*
 * Drives the linked-accounts settings page as a user would. A handler on the cached Flutter
 * engine's service channel answers for the Dart side. The settings activity opens on the
 * social-accounts fragment, then the Facebook switch is tapped twice and the Google switch once.
 * Facebook's link and unlink are checked both on the server through the REST client and on the
 * switch's state, while Google's only check is the call the handler recorded. The steps share one
 * signed-in user, so the unlink step relies on the link made before it.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment_;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.model.RestUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/** The linked-account settings link then unlink Facebook on the server, and hand Google to the Dart side. */
public class LinkedAccountsTest extends AppHost {

    @Test
    public void facebookLinksAndUnlinksAndGoogleGoesToDart() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "linker4");
        List<Object> asked = new ArrayList<>();
        // The handler adds the method name, then the provider argument, so asked holds them in
        // call order; it replies success, after which the test expects the Google switch to turn
        // checked.
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .setMethodCallHandler((call, result) -> { // the Dart side links the Google account
                    asked.add(call.method);
                    asked.add(((Map<?, ?>) call.arguments).get("provider"));
                    result.success("success");
                });
        // The extra names the fragment the PreferenceActivity shows first, so the activity opens
        // straight on the linked-accounts page; the same intent is reused for the last step.
        Intent intent = new Intent(app, SettingsActivity_.class) // as tvst://profile/settings/account opens its pages
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SocialAccountsSettingsFragment_.class.getName());
        Activity settings = Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get();
        // The fragment is picked by type among the activity's fragments; get() throws if none
        // matches, failing the test at this point.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SocialAccountsSettingsFragment_).findFirst().get();
        SwitchPreference facebook = (SwitchPreference) fragment.findPreference("account_facebook_settings");

        // The switch is driven through its click listener, then the Facebook login is answered
        // with fb-link-1 through FacebookSignInTest's helper.
        facebook.getOnPreferenceClickListener().onPreferenceClick(facebook);
        FacebookSignInTest.facebookAnswers(settings, "fb-link-1");
        // Both the server's social data and the switch are polled, so the step passes only once
        // the link shows in both places.
        waitFor(() -> app.getRestClient().getSocialData(app.getUserId()).getBody().hasFacebookAccount());
        waitFor(facebook::isChecked);

        // A second click on the now-checked switch brings up a confirmation dialog, and its
        // positive button confirms the unlink.
        facebook.getOnPreferenceClickListener().onPreferenceClick(facebook);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !app.getRestClient().getSocialData(app.getUserId()).getBody().hasFacebookAccount());
        waitFor(() -> !facebook.isChecked());
        // The app's cached user must lose the account too, not only the server's copy.
        assertFalse(app.getUser().hasFacebookAccount());

        SwitchPreference google = (SwitchPreference) fragment.findPreference("account_google_settings");
        google.getOnPreferenceClickListener().onPreferenceClick(google);
        waitFor(google::isChecked);
        // Exactly two entries: one call for Google, and none for either Facebook step.
        assertEquals(List.of("linkUserSocialAccount", "google"), asked);

        // with no cached user (initValues then waits for one) the page still opens
        RestUser cached = app.getUser();
        // The cached user is put back after the page is built, so the application's state ends as
        // it began.
        app.setUser(null);
        Robolectric.buildActivity(SettingsActivity_.class, intent).setup();
        app.setUser(cached);
    }
}
