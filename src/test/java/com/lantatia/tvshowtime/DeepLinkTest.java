package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KShowActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Opening a link: the router hands a show link to the show screen with the show's id. */
public class DeepLinkTest extends AppHost {

    @Test
    public void aShowLinkOpensTheShowScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://show/101"))).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(KShowActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("showId", 0));

        // a tvst://external link opens the app's own pages in the web screen, and no other site's
        String own = "https://www.showapp.example/news";
        assertEquals(own, shadowOf((WebView) openLink("tvst://external?url_to_open=" + Uri.encode(own)).findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shadowOf((WebView) openLink("tvst://external?url_to_open=" + Uri.encode("https://pages.example.org/offer"))
                .findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
