package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.MainActivity_;
import com.lantatia.tvshowtime.activity.SearchActivity_;
import com.lantatia.tvshowtime.activity.WebViewActivity_;
import com.lantatia.tvshowtime.fragment.ToWatchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Blog posts: the main screen (its manifest entry) announces the user's newest unread blog post; a tap opens the
 * post's page here and the server marks it read (dismissed=0); the next one, once announced, is dismissed (dismissed=1):
 * no longer announced, yet not read.
 */
public class BlogPostReadTest extends AppHost {

    @Test
    public void theAnnouncedPostOpensAndIsReadTheNextIsDismissed() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "blogreader");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(app).get()).setup().get();
        View announcement = main.findViewById(R.id.announcement);
        waitFor(() -> announcement.getVisibility() == View.VISIBLE);
        assertEquals("Behind the scenes of a pilot", ((TextView) main.findViewById(R.id.announcementTitle)).getText().toString());

        announcement.performClick();
        WebViewActivity_ page = startedScreen(WebViewActivity_.class);
        assertEquals(server.baseUrl() + "/web/article/a2", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        ServerReads.waitOn(() -> read(app, "a2"));

        app.userHelper.recoverUserParameters(null, null); // the app fetches its user again: the older post is announced
        waitFor(() -> app.getUser().getLastBlogPost() != null && "a1".equals(app.getUser().getLastBlogPost().getId()));
        MainActivity_ again = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(app).get()).setup().get();
        waitFor(() -> again.findViewById(R.id.announcement).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.findViewById(R.id.announcementDismiss).performClick();
        assertNull(app.getUser().getLastBlogPost());
        waitFor(() -> app.getRestClient().getUserParameters(app.getUserId()).getBody().getLastBlogPost() == null);
        assertFalse(read(app, "a1"));

        // the main menu's search item opens the search screen
        shadowOf(again).clickMenuItem(R.id.menuSearch);
        assertFalse(startedScreen(SearchActivity_.class).isFinishing());

        // a tvst://external link opens the app's own pages here, and no other site's
        String own = server.baseUrl() + "/web/article/a1";
        assertEquals(own, shadowOf((WebView) external(app, own).findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("https://www.showapp.example/news", shadowOf((WebView) external(app, "https://www.showapp.example/news")
                .findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shadowOf((WebView) external(app, "https://pages.example.org/offer").findViewById(R.id.webView)).getLastLoadedUrl());

        // the to-watch tab: a load that ends as the next one starts leaves the loading view up for the next
        ToWatchFragment toWatch = (ToWatchFragment) DiscoverTest.fragment(again, ToWatchFragment.class);
        toWatch.loaded();
        toWatch.loading();
        nextFrame();
        assertEquals(View.VISIBLE, toWatch.loading.getVisibility());
    }

    private static WebViewActivity_ external(TVShowTimeApplication app, String page) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://external?url_to_open=" + Uri.encode(page))).setClass(app, WebViewActivity_.class);
        return Robolectric.buildActivity(WebViewActivity_.class, link).setup().get();
    }

    /** Whether the server counts the article as read by the signed-in user. */
    private static boolean read(TVShowTimeApplication app, String article) throws Exception {
        return ProfileHost.call("GET", "/article/" + article, app.getAccessToken(), "").getAsJsonObject().get("read").getAsBoolean();
    }
}
