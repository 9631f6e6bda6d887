/*
 * Drives the social-account settings page, taps its Apple switch and checks both results: the
 * activity the app starts (the Flutter account screen, with its route) and the call native code
 * sends on the service channel, which a handler set here answers. After that answer, the switch
 * and the cached user both show an Apple account. Last, the account screen is built from the
 * started intent, and its loading view must hide once loaded() is called.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import com.lantatia.tvshowtime.activity.KFlutterAccountActivity_;
import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.SocialAccountsSettingsFragment_;
import com.lantatia.tvshowtime.helper.FlutterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/** A signed-in user links an Apple account from the social-account settings; the Dart side links it. */
public class AppleLinkTest extends AppHost {

    @Test
    public void aSignedInUserLinksAnAppleAccount() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "pomme2");
        Map<?, ?>[] asked = {null};
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .setMethodCallHandler((call, result) -> { // the Dart side: it links the account and answers
                    asked[0] = call.method.equals("linkUserSocialAccount") ? (Map<?, ?>) call.arguments : null;
                    result.success("success");
                });

        // EXTRA_SHOW_FRAGMENT makes the PreferenceActivity open directly on the social-accounts
        // fragment instead of its header list.
        Intent intent = new Intent(app, SettingsActivity_.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, SocialAccountsSettingsFragment_.class.getName());
        Activity settings = Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get();
        // If the fragment was not added, findFirst().get() throws NoSuchElementException and the
        // test fails here.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SocialAccountsSettingsFragment_).findFirst().get();
        SwitchPreference apple = (SwitchPreference) fragment.findPreference("account_apple_settings");
        apple.getOnPreferenceClickListener().onPreferenceClick(apple);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(KFlutterAccountActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("/account/apple/link", next.getStringExtra("route"));
        // Advancing the paused main looper's clock by one second runs the delayed call; idle()
        // alone would leave it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the link call goes out a second later
        assertEquals("apple", asked[0].get("provider"));
        // The expected id is boxed, and assertEquals compares it with equals, so the channel
        // argument must hold the id as the same boxed type.
        assertEquals(app.getUserId(), asked[0].get("userID"));
        assertTrue(apple.isChecked());
        assertTrue(app.getUser().hasAppleAccount());

        // the account screen, once loaded, hides the Flutter layout's loading view, as the other Flutter screens do
        KFlutterAccountActivity_ account = Robolectric.buildActivity(KFlutterAccountActivity_.class, next).setup().get();
        // loaded() is called directly; waitFor runs frames between checks, in case hiding the view
        // is posted rather than done at once.
        account.loaded();
        waitFor(() -> account.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
    }
}
