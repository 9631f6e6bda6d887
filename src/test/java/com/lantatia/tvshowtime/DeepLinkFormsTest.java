package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

/** The link forms the router reads besides tvst://: web paths, short and click links (redirect from the server), OneLink, oauth. */
public class DeepLinkFormsTest extends AppHost {

    @Test
    public void everyLinkFormReachesItsScreen() throws Exception {
        startApp();
        // The short-link and click hosts are reached through a proxy: this machine's server answers them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        String shortLink = JsonParser.parseString(post(server.baseUrl() + "/r/create?url=https%3A%2F%2Fwww.showapp.example%2Fshow%2F102"))
                .getAsJsonObject().get("short_url").getAsString();
        String code = shortLink.substring(shortLink.lastIndexOf('/') + 1);

        assertShow(101, route("https://www.showapp.example/show/101"));
        assertShow(102, route("http://showtracker.example/r/" + code));
        assertShow(102, route("http://click.showtracker.example/r/" + code));
        assertShow(103, route("https://showtracker-onelink.example/a1?af_dp=tvst://show/103&af_force_deeplink=true"));
        // A short link the server doesn't know: the router falls back to the main screen.
        assertEquals(KMainActivity_.class.getName(), route("http://showtracker.example/r/unknown").getComponent().getClassName());
        assertEquals(KMainActivity_.class.getName(), route("oauth://com.lantatia.tvshowtime.oauth.twitter?denied=x").getComponent().getClassName());
    }

    private static void assertShow(int showId, Intent opened) {
        assertEquals(KShowActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(showId, opened.getIntExtra("showId", 0));
    }

    /** What the router starts for a link (it may resolve the link in the background first). */
    private static Intent route(String link) throws Exception {
        TVShowTimeApplication app = (TVShowTimeApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String post(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        return new String(c.getInputStream().readAllBytes());
    }
}
