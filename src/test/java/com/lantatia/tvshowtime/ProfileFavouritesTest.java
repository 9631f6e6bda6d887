package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatia.tvshowtime.activity.KUserActivity_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.model.RestMovie;
import com.lantatia.tvshowtime.model.RestNewTvShow;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The user's favourite shows and movies from the lists service, and all their movies, each from its profile link; all movies' filter sheet. */
public class ProfileFavouritesTest extends MovieScreens {

    @Test
    public void theLinksListTheFavouritesAndTheMovies() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "favourer1");
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        for (int show : new int[] {101, 103})
            ProfileHost.call("PUT", "/user/" + app.getUserId() + "/followed_show", app.getAccessToken(), "show_id=" + show);
        services.followEntity(new RestEntity(LANTERN, "movie"));
        // As the entity menu favourites a show or a movie: onto the list of that name.
        services.addToList(services.getSingleCustomList(app.getUserId(), "favorite-series", false, false), new RestNewTvShow(103));
        services.addToList(services.getSingleCustomList(app.getUserId(), "favorite-movies", false, false), new RestMovie(COMETS, false));

        View shows = openLinkTo("tvst://profile/favoriteshows", KUserActivity_.class).getWindow().getDecorView();
        waitFor(() -> names(shows).equals(List.of("Signal Over Saltmarsh")));
        assertFalse(texts(shows).contains(app.getString(R.string.EmptyCustomListMessage)));

        View movies = openLinkTo("tvst://profile/favoritemovies", KUserActivity_.class).getWindow().getDecorView();
        waitFor(() -> names(movies).equals(List.of("Paper Comets")));

        Activity allMovies = openLinkTo("tvst://profile/allmovies", KUserActivity_.class);
        View all = allMovies.getWindow().getDecorView();
        waitFor(() -> names(all).equals(List.of("The Lantern Keeper")));
        assertTrue(texts(all).contains(app.getString(R.string.NotWatchedStatus)));
        find(all, R.id.btFilters).performClick(); // its filter sheet offers the tracking service's progress filters
        waitFor(() -> filters(allMovies) != null && texts(filters(allMovies)).containsAll(List.of("Watched", "Not watched")));

        View page = openLink("tvst://profile").getWindow().getDecorView(); // the profile's shows row: See all of its favourites opens their list
        waitFor(() -> find(page, R.id.btSeeAllFavorites) != null || CustomListsTest.scrolledDown(page));
        find(page, R.id.btSeeAllFavorites).performClick();
        assertEquals("userId=" + app.getUserId() + "&listId=favorite-series", shadowOf(app).getNextStartedActivity().getStringExtra("params"));
    }

    /** The names on the grid's rows (a row hides its name once its poster is shown). */
    static List<String> names(View screen) {
        texts(screen);
        List<String> out = new ArrayList<>();
        ViewGroup grid = find(screen, R.id.recyclerView);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.entityName);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }
}
