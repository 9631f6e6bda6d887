/*
 * Drives a signed-in user's in-app web page through its WebView client: a follow link and then an
 * unfollow link for show 102 are each claimed by the client, and each is checked by the followed
 * state it leaves on the server.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;

/** Following and unfollowing a show from a web page in the app: its tvst://action/follow and unfollow links. */
public class ShowWebFollowTest extends AppHost {

    @Test
    public void aWebPagesLinksFollowAndUnfollowAShow() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "wendy");
        // The page address is encoded into the url_to_open parameter, so its own colon and slashes
        // stay inside the tvst link.
        Activity web = openLink("tvst://external?url_to_open=" + Uri.encode("https://www.showapp.example/news"));
        WebView webView = web.findViewById(R.id.webView);
        // A true result means the client handles the tvst link itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                EpisodeWatchTest.tap(Uri.parse("tvst://action/follow?showId=102"))));
        waitFor(() -> ShowMenuTest.followed(app, 102));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                EpisodeWatchTest.tap(Uri.parse("tvst://action/unfollow?showId=102"))));
        // This runs only after the follow was seen, so the change back to not followed shows the
        // unfollow link acted.
        waitFor(() -> !ShowMenuTest.followed(app, 102));
    }
}
