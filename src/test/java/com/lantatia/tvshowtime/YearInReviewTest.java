/*
 * Checks that the year-in-review deep link opens KWebViewActivity_ on a URL built from Remote
 * Config's eoy value. That URL has the user id in the path, src=android plus the link's own query,
 * and the signed-in user's JWT as a Bearer Authorization header. Remote Config is set and
 * activated before the app starts, and the user signs in before the link is opened.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lantatia.tvshowtime.activity.KWebViewActivity_;

import org.junit.Test;

import java.util.Map;

/** The year-in-review link opens the page that Remote Config's eoy names, for the user, with the user's JWT. */
public class YearInReviewTest extends AppHost {

    @Test
    public void theLinkOpensTheUsersYearWithTheirToken() throws Exception {
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance(); // the config a previous run fetched and activated
        // The eoyURL ends in /index, and the expected URL has that last segment replaced by the
        // user id: .../eoy/2026/index becomes .../eoy/2026/<userId>.
        rc.setRemoteValues(Map.of("eoy", "{\"enabled\":true,\"year\":2026,\"eoyURL\":\"" + server.baseUrl() + "/eoy/2026/index\"}"));
        rc.fetchAndActivate();
        TVShowTimeApplication app = startApp();
        signIn(app, "yearly1");

        Activity web = openLink("tvst://eoy/" + app.getUserId() + "?campaign=recap");
        assertEquals(KWebViewActivity_.class, web.getClass());
        WebView page = web.findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "/eoy/2026/" + app.getUserId() + "?src=android&campaign=recap", shadowOf(page).getLastLoadedUrl());
        // Guards the header check: with an empty token the expected header would be just "Bearer
        // ".
        assertFalse(app.getJwtToken().isEmpty());
        assertEquals("Bearer " + app.getJwtToken(), shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
