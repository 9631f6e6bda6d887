/*
 * Follows a movie, opens its page from a tvst link and taps the watch button three times: to mark
 * it watched, then through the menu sheet to rewatch, then to unwatch. After each tap it polls the
 * tracking service's watch status and, where the page shows it, the screen's texts. check waits
 * out the button's debounce before each tap, and choose walks the view tree to the sheet's list.
 * The rewatch and unwatch steps work on the state the earlier taps left.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.KMovieActivity_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The movie page's check button marks the movie watched, rewatched and unwatched, and the screens show it. */
public class MarkMovieWatchedTest extends MovieScreens {

    @Test
    public void theCheckButtonMarksAMovieWatchedRewatchedAndUnwatched() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "checker");
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        services.followEntity(new RestEntity(LANTERN, "movie"));

        Activity page = openLinkTo("tvst://movie/" + LANTERN, KMovieActivity_.class);
        View decor = page.getWindow().getDecorView();
        // The NotWatched label means the page has loaded the movie's state before the first tap.
        waitFor(() -> texts(decor).contains(app.getString(R.string.NotWatched)));
        check(decor);
        waitFor(() -> services.getWatchStatus(LANTERN) != null);
        waitFor(() -> !texts(decor).contains(app.getString(R.string.NotWatched)));
        // A fresh page shows the watch date, which must be today's date in the device's medium
        // format.
        View again = openLinkTo("tvst://movie/" + LANTERN, KMovieActivity_.class).getWindow().getDecorView(); // the date of the server's watch
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date());
        waitFor(() -> texts(again).contains(today));
        // the user's movie list reads the tracking service's is_watched (Jackson and Kotlin's is_ names)
        assertTrue(services.getUserMovies(app.getUserId(), null, null, true, 500, null).getFirst().get(0).is_watched());
        // The watchlist is expected empty after the watch.
        assertEquals(0, services.getMoviesWatchlist(app.getUserId(), 12, null).getFirst().getObjects().size());

        check(decor);
        choose(decor, "Rewatch");
        // Rewatch raises the server's rewatch count to 1 while the watch status stays.
        waitFor(() -> services.getWatchStatus(LANTERN).getRewatch_count() == 1);

        check(decor);
        choose(decor, "Unwatch");
        // Unwatch removes the status itself, so getWatchStatus then returns null.
        waitFor(() -> services.getWatchStatus(LANTERN) == null);
        waitFor(() -> texts(decor).contains(app.getString(R.string.NotWatched)));
        assertFalse(services.getUserMovies(app.getUserId(), null, null, true, 500, null).getFirst().get(0).is_watched());
    }

    /**
     * Two lookups reach the tappable layout inside the watch button view.
     */
    private static void check(View decor) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last tap's debounce is over
        find(find(decor, R.id.btWatchView), R.id.btLayout).performClick();
    }

    /** Picks an item of the menu sheet on screen. */
    private static void choose(View root, String title) {
        // Searches the view tree depth first; in a ListView, the item whose MenuItem title matches
        // gets the click, with its position used as the id.
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) {
                    list.performItemClick(null, i, i);
                    return;
                }
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) choose(((ViewGroup) root).getChildAt(i), title);
    }
}
