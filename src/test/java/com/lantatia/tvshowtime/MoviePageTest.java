/*
 * Seeds a watched movie with one comment and one reply through the services, then opens the movie
 * page from its link. Among the page's texts it checks for the title, running time and genre,
 * rating, synopsis, the related-movies header, the commenter's name and the comment. The comment
 * link then leads, through the movie activity, to the comment thread, which shows both the comment
 * and its reply.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantatia.tvshowtime.activity.KCommentActivity_;
import com.lantatia.tvshowtime.activity.KMovieActivity_;
import com.lantatia.tvshowtime.model.DataComment;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.rest.PostDataComment;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

import java.util.List;

/** A movie's page from a link shows what the server has on the movie. */
public class MoviePageTest extends MovieScreens {

    @Test
    public void aMovieLinkShowsTheMovie() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "viewer");
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        services.watchEntity(new RestEntity(LANTERN, "movie")); // comments are shown on a watched movie
        // The comment's uuid is reused for the reply and for the thread link.
        DataComment comment = services.postComment(LANTERN, new PostDataComment("movie", LANTERN, "A quiet, luminous film", null, null, null));
        services.postReply(comment.getUuid(), new PostDataComment("movie", LANTERN, "Agreed", null, null, null));

        Activity page = openLinkTo("tvst://movie/" + LANTERN, KMovieActivity_.class);
        // Only the comment is waited for; the other texts are read in one pass after it shows.
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("A quiet, luminous film"));
        List<String> shown = texts(page.getWindow().getDecorView());
        // shown.toString() is the failure message, so a missing text prints every text that was
        // found.
        assertTrue(shown.toString(), shown.containsAll(List.of("The Lantern Keeper", "1h 52m • Drama", "Excellent",
                "An old keeper trains the last apprentice of a vanishing trade.", app.getString(R.string.PeopleAlsoWatchedMovies),
                "viewer", "A quiet, luminous film")));

        Activity thread = follow(openLinkTo("tvst://movie/" + LANTERN + "/comment/" + comment.getUuid(), KMovieActivity_.class));
        waitFor(() -> texts(thread.getWindow().getDecorView()).contains("Agreed"));
        assertEquals(KCommentActivity_.class, thread.getClass());
        assertTrue(texts(thread.getWindow().getDecorView()).contains("A quiet, luminous film"));
    }
}
