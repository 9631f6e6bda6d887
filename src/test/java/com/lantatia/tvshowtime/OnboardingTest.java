package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lantatia.tvshowtime.activity.GetStartedActivity_;
import com.lantatia.tvshowtime.activity.KGetStartedActivity;
import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.fragment.GetStartedAddLimitedShowsTabFragment;
import com.lantatia.tvshowtime.fragment.GetStartedAddLimitedShowsTabFragment_;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;
import com.lantatia.tvshowtime.util.KMicroServicesUtils_;
import com.lantatia.tvshowtime.view.KGetStartedAddEntityItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A new account's onboarding: shows picked, their progress (one left untouched), movies seen and to watch, all on the server at the end. */
public class OnboardingTest extends AppHost {

    @Test
    public void thePicksReachTheServer() throws Exception {
        TVShowTimeApplication app = startApp();
        launch();
        RestUser user = app.getRestClient().createUser(app.getUserId(), new PostUser("newbie", "newbie@example.org", "secret1")).getBody();
        WelcomeSignInTest.call("flutter_engine", "service", "userSignedUp", "{\"provider\":\"email\",\"user\":" + new Gson().toJson(user) + "}");
        KGetStartedActivity_ onboarding = (KGetStartedActivity_) started(
                i -> i.getComponent().getClassName().equals(KGetStartedActivity_.class.getName()));
        assertEquals(KGetStartedActivity.STEP.ADD_SHOWS, onboarding.mStep);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick(); // no access to the installed apps

        pick(onboarding, 2);
        int show = onboarding.selectedShows.get(0).getId();
        next(onboarding);
        waitFor(() -> onboarding.mStep == KGetStartedActivity.STEP.SHOWS_PROGRESS); // once the shows' episodes are in
        layout(list(onboarding, R.id.showProgressList)).getChildAt(0).findViewById(R.id.watchedButton).performClick(); // all seen; the other show's progress left untouched
        next(onboarding);
        waitFor(() -> onboarding.mStep == KGetStartedActivity.STEP.ADD_WATCHED_MOVIES);
        pick(onboarding, 1);
        String seen = onboarding.watchedMovies.get(0).getUuid();
        next(onboarding);
        waitFor(() -> onboarding.mStep == KGetStartedActivity.STEP.ADD_MOVIES_TO_WATCH);
        pick(onboarding, 1);
        String toWatch = onboarding.toWatchMovies.get(0).getUuid();
        next(onboarding);

        KMicroServicesUtils_ services = KMicroServicesUtils_.getInstance_(app);
        waitFor(() -> Boolean.TRUE.equals(app.getRestClient().getFollowedStatus(app.getUserId(), show).getBody().isFollowed())
                && services.getFollowStatus(toWatch) && services.getWatchStatus(seen) != null);
        assertTrue(PrefsHelper_.getInstance_(app).isOnboardingCompleted());
        started(i -> i.getComponent().getClassName().equals(KMainActivity_.class.getName())); // then the shows tab

        // the older setup screen, opened at its shows step, counts two steps
        Activity setup = Robolectric.buildActivity(GetStartedActivity_.class,
                GetStartedActivity_.intent(app).finishSetup(true).mStep(1).get()).setup().get();
        waitFor(() -> texts(setup.getWindow().getDecorView()).contains("Step 1 of 2"));

        // the set-up opened again at its seen-movies step: once the step's grid is in, its spinner is hidden
        KGetStartedActivity_ again = Robolectric.buildActivity(KGetStartedActivity_.class, KGetStartedActivity_.intent(app)
                .mStep(KGetStartedActivity.STEP.ADD_WATCHED_MOVIES).finishSetup(true).get()).setup().get();
        list(again, R.id.entitiesGrid);
        assertEquals(View.GONE, again.getSupportFragmentManager().findFragmentById(R.id.contentFrame).requireView().findViewById(R.id.loading).getVisibility());

        // the older setup's trending tab shows its own layout, whose shows list gets the footer
        GetStartedAddLimitedShowsTabFragment trending = new GetStartedAddLimitedShowsTabFragment_().trending();
        ((FragmentActivity) setup).getSupportFragmentManager().beginTransaction().add(android.R.id.content, trending).commitNow();
        assertEquals(1, trending.requireView().<ListView>findViewById(R.id.addShowList).getFooterViewsCount());
    }

    /** Waits for the step's grid (from the server) and taps its first entries (not its see-more row), laying it out before each tap. */
    private static void pick(KGetStartedActivity_ onboarding, int count) throws InterruptedException {
        for (int picked = 0; picked < count; picked++) {
            RecyclerView grid = layout(list(onboarding, R.id.entitiesGrid));
            View entry = null;
            for (int i = 0, n = 0; i < grid.getChildCount() && entry == null; i++)
                if (grid.getChildAt(i) instanceof KGetStartedAddEntityItemView && grid.getChildAt(i).findViewById(R.id.entityLayout).getVisibility() == View.VISIBLE && n++ == picked)
                    entry = grid.getChildAt(i);
            if (entry == null) throw new AssertionError("nothing to pick");
            entry.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pick reaches the step with the grid's next frame
        }
    }

    /** Taps Continue once the app takes taps again, and lets its slide-out end. */
    private static void next(KGetStartedActivity_ onboarding) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        onboarding.findViewById(R.id.btContinue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the step's list (filled from the server) and lays it out. */
    private static RecyclerView list(KGetStartedActivity_ onboarding, int id) throws InterruptedException {
        RecyclerView[] list = {null};
        waitFor(() -> {
            Fragment step = onboarding.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            list[0] = step == null || step.getView() == null ? null : step.getView().findViewById(id);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > (id == R.id.entitiesGrid ? 1 : 0); // the grid starts with its search row
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app's buttons ignore taps within 500 ms of another
        return list[0];
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
