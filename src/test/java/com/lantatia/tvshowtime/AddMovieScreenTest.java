/*
 * Opens a movie page by link, waits for the add label and taps the action button. It then waits
 * until the micro-services client reports the movie followed and checks the label reads the added
 * text. Next it opens the movies browse screen, finds the row holding the movie's title, taps that
 * row's follow button and waits for the follow status to turn false.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.KDiscoverMoreActivity_;
import com.lantatia.tvshowtime.activity.KMovieActivity_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

/** Adding a movie from the screens: the movie page's add button adds the movie, a browse row's button removes it. */
public class AddMovieScreenTest extends MovieScreens {

    @Test
    public void theAddButtonsAddAndRemoveAMovie() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "adder");
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);

        Activity page = openLinkTo("tvst://movie/" + LANTERN, KMovieActivity_.class);
        TextView label = page.findViewById(R.id.btActionText);
        // The label is filled in after the page loads, so the test waits for the add text before
        // clicking.
        waitFor(() -> label.getText().toString().equals(app.getString(R.string.AddMovieButton)));
        page.findViewById(R.id.btAction).performClick();
        waitFor(() -> services.getFollowStatus(LANTERN));
        assertEquals(app.getString(R.string.MovieAdded), label.getText().toString());

        Activity browse = openLinkTo("tvst://discover/more/movies", KDiscoverMoreActivity_.class);
        waitFor(() -> texts(browse.getWindow().getDecorView()).contains("The Lantern Keeper"));
        // The click goes to the btLayout nested in the row's entityFollowButton, not to the row
        // itself.
        find(find(rowWith(browse.getWindow().getDecorView(), "The Lantern Keeper"), R.id.entityFollowButton), R.id.btLayout).performClick();
        waitFor(() -> !services.getFollowStatus(LANTERN));
    }
}
