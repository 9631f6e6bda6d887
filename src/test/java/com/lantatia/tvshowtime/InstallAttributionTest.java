package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.activity.KMainProxyActivity_;
import com.lantatia.tvshowtime.activity.SettingsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The first start registers the install once the attribution SDK hands over its conversion data, and polls the
 * server for the install's tracking data; once the attribution service has reported the install, the main screen
 * opens the deep link it carries.
 */
public class InstallAttributionTest extends ServerReads {

    @Test
    public void theDeepLinkTheServerAttributesToTheInstallOpensOnTheMainScreen() throws Exception {
        TVShowTimeApplication app = startApp();
        waitFor(() -> !app.shouldTrackAppsFlyerInstall()); // first launch, a user and the conversion data: registered once
        JsonObject install = app.getInstallProperties();
        assertEquals("Organic", install.get("af_status").getAsString());
        assertEquals("true", install.get("af_is_first_launch").getAsString()); // every key carries "af_" once
        assertEquals(1, install.get("is_organic").getAsInt());

        // the attribution service tells the server how this install came, by the SDK's id for it
        report(AppsFlyerLib.getInstance().getAppsFlyerUID(app), "deeplink=tvst%3A%2F%2Fsettings&media_source=newsletter&campaign=winter");
        waitFor(() -> app.getTrackingData() != null && app.getTrackingData().hasTrackingData());
        assertEquals("winter", app.getTrackingData().tracking_data.campaign);

        signIn(app, "ines");
        Robolectric.buildActivity(KMainProxyActivity_.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, KMainProxyActivity_.class.getName())).setup();
        startedScreen(KMainActivity_.class);
        Intent opened;
        while ((opened = shadowOf(app).getNextStartedActivity()) != null && !Intent.ACTION_VIEW.equals(opened.getAction())) {
            // the age/gender wizard may open too
        }
        assertNotNull("the install's deep link was not opened", opened);
        assertEquals("tvst://settings", opened.getDataString());
        assertTrue(follow(Robolectric.buildActivity(KDeepLinkRouterActivity_.class, opened).setup().get()) instanceof SettingsActivity_);
    }

    /** What the attribution service posts to the server about an install. */
    static void report(String appsFlyerId, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/attribution/" + appsFlyerId).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
