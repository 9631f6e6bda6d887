/*
 * Walks through the movie set-up that the announcement dialog opens. Each of two steps waits for
 * its movie grid, taps the first movie and presses Continue. A third Continue on the done step
 * finishes the activity. The picks are read back from the activity's watchedMovies and
 * toWatchMovies lists and then checked against the follow and watch status that the microservices
 * helper returns for their uuids.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.activity.KSetupMoviesActivity_;
import com.lantatia.tvshowtime.dialog.KMoviesAnnouncementDialogBuilder_;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;
import com.lantatia.tvshowtime.view.KAddEntityItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The movies announcement opens the movie set-up; the movies picked are marked watched or followed on the server. */
public class SetupMoviesTest extends AppHost {

    @Test
    public void thePickedMoviesReachTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "cinephile");
        Activity main = launch();
        // The dialog is built on the main activity, so its positive button starts the set-up
        // screen from main, which follow then returns.
        KMoviesAnnouncementDialogBuilder_.getInstance_(main).build().show();
        shadowOf(Looper.getMainLooper()).idle(); // drawn
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
        KSetupMoviesActivity_ setup = (KSetupMoviesActivity_) follow(main);

        pickFirstMovie(setup); // seen
        // get(0) throws unless the tap on the first step added a movie to watchedMovies.
        String seen = setup.watchedMovies.get(0).getUuid();
        setup.findViewById(R.id.btContinue).performClick();
        pickFirstMovie(setup); // to watch
        // The second step fills toWatchMovies rather than watchedMovies.
        String toWatch = setup.toWatchMovies.get(0).getUuid();
        setup.findViewById(R.id.btContinue).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the done step
        // The done step keeps the Continue label, and the next tap on it finishes the activity.
        assertEquals("Continue", ((TextView) setup.findViewById(R.id.btContinue)).getText().toString());
        setup.findViewById(R.id.btContinue).performClick(); // done

        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        // Waiting on the follow status of the to-watch pick covers the delay of the requests sent
        // after done; the seen pick then only needs some watch status.
        waitFor(() -> services.getFollowStatus(toWatch));
        assertNotNull(services.getWatchStatus(seen));
        assertTrue(setup.isFinishing());
        // Exactly one movie was picked on the seen step, so an extra tap there would show up as
        // size 2.
        assertEquals(1, setup.watchedMovies.size());
    }

    /** Waits for the step's grid of movies (from the movies service), lays it out and taps its first movie. */
    private static void pickFirstMovie(KSetupMoviesActivity_ setup) throws InterruptedException {
        // The wait needs more than one item, so an empty or single-item grid keeps it polling.
        waitFor(() -> {
            RecyclerView grid = grid(setup);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app's buttons ignore taps within 500 ms of another
        RecyclerView grid = grid(setup);
        // Without a window, the grid gets a size only from this explicit 1080 by 1920 measure and
        // layout, which is what creates the child views counted below.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Only a KAddEntityItemView child is tapped; children of any other type are skipped.
        for (int i = 0; i < grid.getChildCount(); i++)
            if (grid.getChildAt(i) instanceof KAddEntityItemView) {
                grid.getChildAt(i).performClick();
                // Idling the looper lets the work that the click posted run before the test
                // continues.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no movie in the grid");
    }

    private static RecyclerView grid(KSetupMoviesActivity_ setup) {
        // The current step is whichever fragment sits in fragment_layout.
        Fragment step = setup.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        // Null while no step or step view exists, so waitFor keeps polling instead of throwing.
        return step == null || step.getView() == null ? null : step.getView().findViewById(R.id.entitiesGrid);
    }
}
