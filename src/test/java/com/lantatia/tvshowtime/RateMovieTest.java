/*
 * Votes on the movie LANTERN from its page and reads the votes back from the ratings and emotions
 * services. The movie is first marked watched through the same services helper, then the page is
 * opened by its link. The test taps "Excellent", then "Funny" twice. Taps are sent asynchronously,
 * so each check polls the service until the expected number of votes is there before reading its
 * id.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.lantatia.tvshowtime.activity.KMovieActivity_;
import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

/** Tapping a rating and a reaction on a movie's page votes on the ratings2 and emotions2 services. */
public class RateMovieTest extends MovieScreens {

    @Test
    public void aRatingAndAReactionReachTheVoteServices() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "rater");
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        services.watchEntity(new RestEntity(LANTERN, "movie")); // votes are offered on a watched movie

        Activity page = openLinkTo("tvst://movie/" + LANTERN, KMovieActivity_.class);
        View decor = page.getWindow().getDecorView();
        // Both labels must be rendered before a row can be found and tapped.
        waitFor(() -> texts(decor).contains("Excellent") && texts(decor).contains("Funny"));
        rowWith(decor, "Excellent").performClick();
        waitFor(() -> services.getRatingsVotes(LANTERN, app.getUserId(), "default").getUser_votes().size() == 1);
        // The "Excellent" tap is stored as rating id 5 under the "default" rating set.
        assertEquals(5, services.getRatingsVotes(LANTERN, app.getUserId(), "default").getUser_votes().get(0).getRating_id());

        rowWith(decor, "Funny").performClick();
        waitFor(() -> services.getEmotionsVotes(LANTERN, app.getUserId()).getUser_votes().size() == 1);
        // The "Funny" tap is stored as emotion id 2.
        assertEquals(2, services.getEmotionsVotes(LANTERN, app.getUserId()).getUser_votes().get(0).getEmotion_id());
        rowWith(decor, "Funny").performClick(); // a second tap takes the reaction back
        waitFor(() -> services.getEmotionsVotes(LANTERN, app.getUserId()).getUser_votes().isEmpty());
    }
}
