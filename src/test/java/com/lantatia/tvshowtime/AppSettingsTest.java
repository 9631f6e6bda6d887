package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.lantatia.tvshowtime.activity.KAboutActivity_;
import com.lantatia.tvshowtime.fragment.KCommentsLanguageSettingsFragment_;
import com.lantatia.tvshowtime.model.RestUser;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * App settings, on a device set to French: translating content saves the device's language as the user's on the
 * server, the about row opens the about screen, the languages row the comment-languages page, and the dark theme is
 * applied (the screens are then made anew). The languages row shows the current comment language.
 */
@Config(qualifiers = "fr-rFR")
public class AppSettingsTest extends AppHost {

    @Test
    public void themeLanguageAboutAndLanguages() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "settled1");
        PreferenceFragment page = (PreferenceFragment) openLink("tvst://profile/settings/app").getFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PreferenceFragment).findFirst().orElseThrow(AssertionError::new);

        ((TwoStatePreference) page.findPreference("translate_settings")).setChecked(true); // a tap on the switch
        waitFor(() -> "fr".equals(app.getRestClient().getUserParameters(app.getUserId()).getBody().getLang()));

        page.findPreference("about_app").getOnPreferenceClickListener().onPreferenceClick(page.findPreference("about_app"));
        assertEquals(KAboutActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TextView current = page.findPreference("select_languages").getView(null, page.getListView()).findViewById(R.id.currentLanguage);
        assertEquals(app.getString(R.string.All), current.getText().toString()); // the row, as its list shows it
        page.onPreferenceTreeClick(page.getPreferenceScreen(), page.findPreference("select_languages")); // a tap on the row
        Activity languages = follow(page.getActivity());
        assertEquals(KCommentsLanguageSettingsFragment_.class, languages.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PreferenceFragment).reduce((first, last) -> last).orElseThrow(AssertionError::new).getClass());

        page.findPreference("dark_mode").getOnPreferenceClickListener().onPreferenceClick(page.findPreference("dark_mode"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // with no cached user (onCreate then skips the user's values) the screen still opens and resumes
        nextFrame(); // the screens made anew for the dark theme, while the user is cached
        RestUser cached = app.getUser();
        app.setUser(null);
        openLink("tvst://profile/settings/app");
        app.setUser(cached);
    }
}
