/*
 * Calls the micro-services client directly, with no screens. Following a movie id returns true,
 * that id then reads as followed, and a second id that was never followed reads as not followed.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantatia.tvshowtime.model.RestEntity;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;

import org.junit.Test;

/** Adding a movie, through the app's micro-services client (Retrofit) and the tracking service. */
public class AddMovieTest extends AppHost {

    @Test
    public void addingAMovieGoesThroughTheTrackingService() throws Exception {
        TVShowTimeApplication app = startApp();
        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        String movie = "5b0e7c1a-0001-4e6f-9a11-7d3c2f000001";
        assertTrue(services.followEntity(new RestEntity(movie, "movie")));
        assertTrue(services.getFollowStatus(movie));
        // The second id checks that getFollowStatus does not return true for just any id.
        assertFalse(services.getFollowStatus("5b0e7c1a-0002-4e6f-9a11-7d3c2f000002"));
    }
}
