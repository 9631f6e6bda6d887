/*
 * Connects Twitter while the user is still anonymous, then signs up, so the signed-in user already
 * has a linked account. The autoshare link must turn on the app's flag, the server's
 * publish-on-Twitter parameter and the sub-page's switch. Turning the switch off must then clear
 * the server value, the app's flag and the cached user's value.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.lantatia.tvshowtime.fragment.AccountAutoShareSettingsFragment_;
import com.lantatia.tvshowtime.rest.PostTwitterConnect;

import org.junit.Test;

/** Auto-share: tvst://settings/twitter/autoshare/on turns auto-share on for a linked Twitter account, and its switch turns it off, on the server and in the prefs. */
public class AutoShareTest extends AppHost {

    @Test
    public void theAutoShareLinkSwitchesTwitterSharingOnAndTheSwitchOff() throws Exception {
        TVShowTimeApplication app = startApp();
        app.getRestClient().twitterConnect(app.getUserId(), new PostTwitterConnect("at-sharer1", "as-sharer1")); // Twitter linked, then signed up
        signIn(app, "sharer1");
        assertTrue(app.getUser().hasTwitterAccount());

        Activity accounts = openLink("tvst://settings/twitter/autoshare/on");
        assertTrue(app.autoShareTwitter());
        Preference autoShare = fragment(accounts, PreferenceFragment.class).findPreference("auto_share_settings");
        // The sub-page opens asynchronously, so the test waits for its fragment; a lookup at once
        // could find nothing and throw AssertionError.
        autoShare.getOnPreferenceClickListener().onPreferenceClick(autoShare);
        waitFor(() -> accounts.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AccountAutoShareSettingsFragment_));
        AccountAutoShareSettingsFragment_ autoShareFragment = fragment(accounts, AccountAutoShareSettingsFragment_.class);
        // The server value and the switch are each waited for, as either may only settle on a
        // later frame.
        waitFor(() -> app.getRestClient().getUserParameters(app.getUserId()).getBody().getPublishOnTwitter());
        SwitchPreference twitter = (SwitchPreference) autoShareFragment.findPreference("auto_share_twitter_settings");
        waitFor(twitter::isChecked);

        // Only the checked state is changed here; the click listener is not called.
        twitter.setChecked(false); // as a tap on the switch
        waitFor(() -> !app.getRestClient().getUserParameters(app.getUserId()).getBody().getPublishOnTwitter());
        waitFor(() -> !app.autoShareTwitter());
        assertFalse(app.getUser().getPublishOnTwitter());
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, cast to it;
     * with none, it throws AssertionError.
     */
    static <F> F fragment(Activity activity, Class<F> type) {
        return type.cast(activity.getFragmentManager().getFragments().stream().filter(type::isInstance).findFirst()
                .orElseThrow(AssertionError::new));
    }
}
