package com.lantatia.tvshowtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Session and install tracking: a link that opens the app cold logs a session with its campaign; the install is
 * reported once: the install referrer broadcast (legacy receiver) does not report it again.
 */
public class SessionTrackingTest extends ServerReads {

    @Test
    public void aColdLinkOpenLogsASessionAndTheReferrerIsReportedOnce() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "ivan");
        // Android creates the router and, as it finishes in onCreate, never resumes it (AppHost.openLink does)
        follow(Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("tvst://show/101?utm_source=newsletter&utm_medium=email&utm_campaign=winter"))).create().get());
        waitOn(() -> upload(app, "session").contains("winter"));
        String session = upload(app, "session");
        assertTrue(session, session.contains("newsletter") && session.contains("email") && session.contains("tvst://show/101"));

        waitFor(() -> !app.shouldTrackAppsFlyerInstall()); // reported at start, once the attribution SDK's conversion data came
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=friend"));
        waitFor(() -> true);
        assertFalse(app.shouldTrackAppsFlyerInstall());
    }
}
