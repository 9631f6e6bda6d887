package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.helper.FlutterHelper;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/**
 * Developer options: tvst://dev/enable shows the main screen's developer menu, whose forced where-to-watch and analytics debugging
 * switch the app's settings; tvst://dev/disable hides it again; an environment item logs out and switches the app's
 * environment.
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

        // an environment item logs out and points the app at that environment, whose REST host this machine can't
        // reach: no new anonymous user is made there
        Activity dev = openLink("tvst://dev/enable");
        Toolbar devBar = dev.findViewById(R.id.toolbar);
        dev.invalidateOptionsMenu();
        waitFor(() -> devBar.getMenu().findItem(R.id.menuStaging) != null);
        assertTrue(devBar.getMenu().performIdentifierAction(R.id.menuStaging, 0));
        waitFor(() -> !app.isLogged() && app.getUser() == null);
        assertEquals("https://stg-api.backend.example/v2", app.getRestClient().getRootUrl());
        AtomicReference<Object> env = new AtomicReference<>();
        new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL)
                .invokeMethod("getEnv", null, new MethodChannel.Result() {
                    public void success(Object result) { env.set(result); }
                    public void error(String code, String message, Object details) { env.set(message); }
                    public void notImplemented() { }
                });
        assertEquals("staging", env.get()); // what the Flutter side is told
    }
}
