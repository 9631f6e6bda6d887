package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lantatia.tvshowtime.activity.KGetStartedActivity;
import com.lantatia.tvshowtime.activity.KGetStartedActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The device's advertising id is posted for the user; installed apps (opt-in): nothing is sent until the user
 * allows it in the add-shows step; then the listed apps found are posted.
 */
public class InstalledAppsTest extends ServerReads {

    @Test
    public void installedAppsArePostedOnlyAfterTheOptIn() throws Exception {
        // Remote Config values activated in an earlier run: the apps the app may look for
        FirebaseRemoteConfig.getInstance().setRemoteValues(Map.of("trackable_app_ids",
                "{\"streaming_apps\":{\"android\":[\"org.example.streamer\"]},\"other_apps\":{\"android\":[\"org.example.other\"]}}"));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        TVShowTimeApplication app = startApp();
        for (String pkg : new String[] { "org.example.streamer", "org.example.unlisted" }) {
            ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        }
        signIn(app, "otto");
        waitFor(() -> app.getDeviceId() != null && !app.getDeviceId().isEmpty());
        assertEquals("", upload(app, "installed_apps"));
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId(); // the device's, from Play services
        waitOn(() -> upload(app, "ad_identifier").contains(adId)); // the ad id goes without the opt-in: the code asks none

        Robolectric.buildActivity(KGetStartedActivity_.class, KGetStartedActivity_.intent(app)
                .mStep(KGetStartedActivity.STEP.ADD_SHOWS).finishSetup(true).get()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitOn(() -> upload(app, "installed_apps").contains("org.example.streamer"));
        String sent = upload(app, "installed_apps");
        assertTrue(sent, sent.contains(app.getDeviceId()) && !sent.contains("org.example.unlisted"));
    }
}
