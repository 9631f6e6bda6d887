package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lantatia.tvshowtime.activity.KMainActivity_;

import org.junit.Test;

/**
 * K9: tvst://dev/enable shows the main screen's developer menu, whose forced where-to-watch and analytics debugging
 * switch the app's settings; tvst://dev/disable hides it again. (The environment items log out and point the app at
 * hosts this machine can't reach, so they are not run here.)
 */
public class DeveloperOptionsTest extends AppHost {

    @Test
    public void theDevLinkOpensTheDeveloperMenu() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "dev5");
        Activity main = openLink("tvst://dev/enable");
        assertEquals(KMainActivity_.class, main.getClass());
        assertTrue(app.isDevSettingsEnabled());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        main.invalidateOptionsMenu();
        waitFor(() -> toolbar.getMenu().findItem(R.id.menuForceWTW) != null);
        Menu menu = toolbar.getMenu();

        boolean forced = app.shouldForceWTW(), debugging = app.isAnalyticsDebuggingEnabled();
        assertTrue(menu.performIdentifierAction(R.id.menuForceWTW, 0));
        assertTrue(menu.performIdentifierAction(R.id.menuAnalyticsDebugging, 0));
        assertEquals(!forced, app.shouldForceWTW());
        assertEquals(!debugging, app.isAnalyticsDebuggingEnabled());

        Activity after = openLink("tvst://dev/disable");
        assertFalse(app.isDevSettingsEnabled());
        assertEquals(View.GONE, after.findViewById(R.id.toolbar).getVisibility());
    }
}
