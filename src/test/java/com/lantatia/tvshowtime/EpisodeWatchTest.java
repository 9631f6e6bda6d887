/*
 * Exercises an episode page's watch button and a tvst action link handled by the in-app web view,
 * checking every step against the server's watched_count. Shared helpers walk view trees, read
 * counts, fake a tapped web link and pick items from the menu sheet of a watched episode's button.
 * The order of steps matters: rewatch and unwatch are chosen through that menu, which only a
 * watched episode's button opens, so the first plain tap has to come before them.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.AbsListView;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Map;

import androidx.fragment.app.FragmentActivity;

import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.view.KWatchButtonView;

import org.junit.Test;

/** Marking an episode watched, rewatched and unwatched from its page, and watched from a web page's link; the rate-the-app counts. */
public class EpisodeWatchTest extends AppHost {

    /**
     * A depth-first search that returns the first view of the type, the root itself included, or
     * null. Unlike FindFriendsTest.find, it also descends into views that are not visible.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Reads the count the server holds for the episode. A rewatch raises it to 2, and an unwatch
     * brings it back to 0.
     */
    static int watchedCount(TVShowTimeApplication app, int episodeId) {
        return app.getRestClient().getEpisode(episodeId, "watched_count").getBody().getWatched_count();
    }

    /** A link tapped on a web page. */
    static WebResourceRequest tap(Uri url) {
        // Describes a main-frame GET made with a user gesture, not a redirect, and with no
        // headers, so it looks like a link the user tapped.
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** Taps the watch button of a watched episode and picks the item of the menu it opens. */
    static void choose(Activity page, View header, int itemId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button ignores a tap within 500 ms of the last
        EpisodePageTest.shown(page);
        find(header, KWatchButtonView.class).findViewById(R.id.btLayout).performClick();
        EpisodePageTest.shown(page);
        MenuSheetView sheet = find(page.getWindow().getDecorView(), MenuSheetView.class);
        // The sheet shows its items as rows of a list view. The item's menu title is matched
        // against each row's texts to find the position to click.
        AbsListView list = find(sheet, AbsListView.class);
        String title = sheet.getMenu().findItem(itemId).getTitle().toString();
        // Every row whose texts contain the title gets clicked, so a title shared by two rows
        // would click both.
        for (int i = 0; i < list.getChildCount(); i++)
            if (EpisodePageTest.texts(list.getChildAt(i)).contains(title))
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
    }

    @Test
    public void theEpisodePageAndAWebLinkMarkEpisodes() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "watcher");
        Activity page = openLink("tvst://show/101/episode/101101");
        waitFor(() -> EpisodePageTest.shown(page).contains("First Light"));
        View header = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("f101101").getView();
        // The first tap on an unwatched episode marks it directly, with no menu or dialog awaited.
        find(header, KWatchButtonView.class).findViewById(R.id.btLayout).performClick();
        waitFor(() -> watchedCount(app, 101101) == 1);
        PrefsHelper prefs = PrefsHelper_.getInstance_(app);
        waitFor(() -> prefs.getLastRatePromptTime() > 0); // the first tracked episode asks for a rating
        // After the prompt, the total stays at 1 while the counter since the last prompt is back
        // at 0.
        assertEquals(1, prefs.getEpisodesTrackedCount());
        assertEquals(0, prefs.getEpisodesTrackedCountSinceLastPrompt());

        // A rewatch adds a second view rather than replacing the first, and the unwatch that
        // follows clears both.
        choose(page, header, R.id.rewatch);
        waitFor(() -> watchedCount(app, 101101) == 2);
        choose(page, header, R.id.unwatch);
        waitFor(() -> watchedCount(app, 101101) == 0);

        // The external link opens the web page screen. Its WebViewClient is then handed the tvst
        // action link directly.
        Activity web = openLink("tvst://external?url_to_open=" + Uri.encode("https://www.showapp.example/news"));
        WebView webView = web.findViewById(R.id.webView);
        // True means the client handled the link itself instead of letting the web view load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                tap(Uri.parse("tvst://action/watch?showId=101&episode_id=101103"))));
        waitFor(() -> watchedCount(app, 101103) == 1);
    }
}
