/*
 * Checks that ticking a language on the comment-language settings page saves it both on the server
 * and in the app's cached user. The settings activity is started with the fragment extra that
 * selects KCommentsLanguageSettingsFragment_. The preference page is taken from its fragment
 * manager, and the German checkbox's change listener is called directly.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.lantatia.tvshowtime.activity.SettingsActivity_;
import com.lantatia.tvshowtime.fragment.KCommentsLanguageSettingsFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Comment-language settings: a language ticked there joins the user's comment languages on the server. */
public class CommentLanguagesTest extends AppHost {

    @Test
    public void aTickedLanguageIsSavedInTheParameters() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "polyglot1");
        // as a comments header's configure button opens it
        Intent intent = new Intent(app, SettingsActivity_.class)
                .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, KCommentsLanguageSettingsFragment_.class.getName());
        // orElseThrow fails the test with an AssertionError if the activity hosts no
        // PreferenceFragment.
        PreferenceFragment page = (PreferenceFragment) Robolectric.buildActivity(SettingsActivity_.class, intent).setup().get()
                .getFragmentManager().getFragments().stream().filter(f -> f instanceof PreferenceFragment).findFirst()
                .orElseThrow(AssertionError::new);
        // The preference keyed by the language code only appears once the page has filled its
        // list, so the cast waits for it.
        waitFor(() -> page.findPreference("de") != null);
        CheckBoxPreference german = (CheckBoxPreference) page.findPreference("de");
        assertFalse(german.isChecked());
        german.getOnPreferenceChangeListener().onPreferenceChange(german, true); // as a tap on the box does
        // The server copy is polled first; after it holds the code, the local user is checked
        // without waiting.
        waitFor(() -> app.getRestClient().getUserParameters(app.getUserId()).getBody().getCommentsLanguages().contains("de"));
        assertTrue(app.getUser().getCommentsLanguages().contains("de"));
    }
}
