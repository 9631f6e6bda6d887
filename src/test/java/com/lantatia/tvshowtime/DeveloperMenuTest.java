package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KTestActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the main screen's developer menu each do what the code computes: the Flutter routes they name, the
 * analytics debugging (a new screen's name then shows) and forced where-to-watch settings stored, dark mode's night
 * mode; the Flutter side's openTest opens the test screen, whose button opens the Flutter test route.
 */
public class DeveloperMenuTest extends AppHost {

    @Test
    public void theDeveloperMenuItems() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "dev6");
        Activity main = openLink("tvst://dev/enable");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        main.invalidateOptionsMenu();
        waitFor(() -> toolbar.getMenu().findItem(R.id.menuDarkMode) != null);
        Menu menu = toolbar.getMenu();

        assertOpens("/test/screen null", app, () -> menu.performIdentifierAction(R.id.menuFlutterTest, 0));
        assertOpens("/welcome null", app, () -> menu.performIdentifierAction(R.id.menuFlutterWelcome, 0));
        assertOpens("/dev null", app, () -> menu.performIdentifierAction(R.id.menuFlutterDevSettings, 0));
        assertOpens("/composer/meme movieId=050ea6f8-fb27-46d3-b78b-4da4b6b76783", app,
                () -> menu.performIdentifierAction(R.id.menuFlutterMemeComposer, 0));

        SharedPreferences stored = app.getSharedPreferences("TVShowTimeApplication__TVShowTimeStaticPrefs", 0);
        assertTrue(menu.performIdentifierAction(R.id.menuAnalyticsDebugging, 0));
        assertTrue(menu.performIdentifierAction(R.id.menuForceWTW, 0));
        assertTrue(stored.getBoolean("analytics_debugging_enabled", false));
        assertTrue(stored.getBoolean("force_wtw", false));
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.profileItem);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("/profile/" + app.getUserId(), ShadowToast.getTextOfLatestToast()); // analytics debugging names each new screen

        WelcomeSignInTest.call("flutter_engine", "screenService", "openTest", null);
        KTestActivity_ test = startedScreen(KTestActivity_.class);
        assertOpens("/test/screen null", app, () -> test.findViewById(R.id.btTest).performClick());

        // last: the switch recreates the screens that are alive (here also the finished router, which this host can't
        // recreate), at the looper's next turn
        assertTrue(menu.performIdentifierAction(R.id.menuDarkMode, 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /** Asserts that the action starts the Flutter screen at that route and parameters (other screens may start around it). */
    static void assertOpens(String route, TVShowTimeApplication app, Runnable action) {
        shadowOf(app).clearNextStartedActivities();
        action.run();
        List<String> routes = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
            if (next.getComponent() != null && KFlutterActivity_.class.getName().equals(next.getComponent().getClassName()))
                routes.add(next.getStringExtra(KFlutterActivity_.ROUTE_EXTRA) + " " + next.getStringExtra(KFlutterActivity_.PARAMS_EXTRA));
        assertTrue(routes.toString(), routes.contains(route));
    }
}
