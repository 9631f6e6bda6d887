/*
 * Opens the settings hub link and checks that it shows its header list, then opens each per-page
 * settings link. For each page it records the class of the first PreferenceFragment in the opened
 * activity. The whole map is compared at once, so every wrong or missing page shows in one
 * failure.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import org.junit.Test;

import java.util.Map;
import java.util.TreeMap;

/** The settings hub: its links open the settings screen on its headers, or on the page they name. */
public class SettingsPagesTest extends AppHost {

    @Test
    public void eachSettingsLinkOpensThePageItNames() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "settings1");
        PreferenceActivity hub = (PreferenceActivity) openLink("tvst://settings");
        // Five headers with Account first show that the hub opened on its header list rather than
        // on one page.
        assertEquals(5, hub.getListAdapter().getCount());
        assertEquals("Account", ((PreferenceActivity.Header) hub.getListAdapter().getItem(0)).title);

        Map<String, String> pages = new TreeMap<>();
        for (String page : new String[] {"account", "app", "notifications", "upcoming"}) {
            Activity settings = openLink("tvst://profile/settings/" + page);
            // An opened activity with no PreferenceFragment fails here with an AssertionError. The
            // TreeMap keeps the page order stable for the comparison below.
            pages.put(page, settings.getFragmentManager().getFragments().stream().filter(f -> f instanceof PreferenceFragment)
                    .findFirst().orElseThrow(AssertionError::new).getClass().getSimpleName());
        }
        // The upcoming link maps to the agenda fragment, so a page's link name and its fragment
        // name need not match.
        assertEquals(Map.of("account", "AccountSettingsFragment_", "app", "AppSettingsFragment_",
                "notifications", "NotificationsSettingsFragment_", "upcoming", "AgendaSettingsFragment_"), pages);
    }
}
