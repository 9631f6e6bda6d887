package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.flipboard.bottomsheet.commons.MenuSheetView;

import com.lantatia.tvshowtime.activity.KWebViewActivity_;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A web page opened from a tvst://external link, served on this machine; its action links follow, unfollow, watch and unwatch. */
public class WebPagesTest extends AppHost {

    /** The links of the page the web view loaded, as its buttons carry them. */
    static List<String> links(String url) throws Exception {
        // The HTML is fetched anew from the URL the web view last loaded, not read from the web
        // view itself.
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> links = new ArrayList<>();
        // Takes each double-quoted href value in document order; Html.fromHtml turns entities back
        // into characters, so href="a?x=1&amp;y=2" yields a?x=1&y=2.
        for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html); m.find(); )
            links.add(Html.fromHtml(m.group(1), 0).toString());
        return links;
    }

    static boolean followed(TVShowTimeApplication app, int showId) {
        // Boolean.TRUE.equals makes a null isFollowed count as not followed, not as an error.
        return Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), showId).getBody().isFollowed());
    }

    @Test
    public void aPageLinkFollowsUnfollowsAndMarksEpisodes() throws Exception {
        TVShowTimeApplication app = startApp();
        String page = server.baseUrl() + "/web/show/101";
        Activity web = openLink("tvst://external?url_to_open=" + Uri.encode(page));
        assertEquals(KWebViewActivity_.class, web.getClass());
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // The test relies on the page's link order: index 0 follows, 1 unfollows, and 2 and 3 are
        // the first episode's watched and not-watched buttons.
        List<String> links = links(shadowOf(webView).getLastLoadedUrl());
        assertEquals("tvst://action/follow?showId=101", links.get(0));

        assertTrue(tap(webView, links.get(0)));
        waitFor(() -> followed(app, 101));
        assertTrue(tap(webView, links.get(2))); // the first episode's "Watched"
        waitFor(() -> app.getRestClient().getEpisode(101101, "watched_count").getBody().getWatched_count() == 1);
        assertTrue(tap(webView, links.get(3))); // "Not watched" asks how, in a menu sheet
        EpisodePageTest.shown(web);
        MenuSheetView sheet = EpisodeWatchTest.find(web.getWindow().getDecorView(), MenuSheetView.class);
        AbsListView list = EpisodeWatchTest.find(sheet, AbsListView.class);
        String unwatch = sheet.getMenu().findItem(R.id.unwatch).getTitle().toString();
        // Rows are matched by the unwatch item's title, and each match is clicked through the
        // list's item-click path with its position and id.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(unwatch)) list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        waitFor(() -> app.getRestClient().getEpisode(101101, "watched_count").getBody().getWatched_count() == 0);
        assertTrue(tap(webView, links.get(1)));
        waitFor(() -> !followed(app, 101));
    }

    static boolean tap(WebView webView, String link) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, EpisodeWatchTest.tap(Uri.parse(link)));
    }
}
