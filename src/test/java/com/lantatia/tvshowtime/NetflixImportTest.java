/*
 * Drives one new account through the Netflix importer with the Remote Config flag on. The account
 * is created and signed in on the REST client, and the sign-up is announced on the Flutter service
 * channel. Three screens are then checked in turn: the importer route, the onboarding it falls
 * back to on cancel, and the main screen after completion. The import and onboarding flags in
 * PrefsHelper carry across all of these steps, so the channel calls must come in this order.
 */
package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KGetStartedActivity;
import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.activity.KMainActivity_;
import com.lantatia.tvshowtime.helper.ActivityHelper_;
import com.lantatia.tvshowtime.helper.FlutterHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;
import com.lantatia.tvshowtime.rest.PostUsernamePassword;

import org.junit.Test;

import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

/** With Remote Config's display_netflix_importer on, a new account goes to the importer; its cancel and completion go on as the code says. */
public class NetflixImportTest extends AppHost {

    @Test
    public void aNewAccountGoesThroughTheImporter() throws Exception {
        // Setting and activating the flag before startApp makes it visible from the app's first
        // read of Remote Config.
        FirebaseRemoteConfig.getInstance().setRemoteValues(Map.of("display_netflix_importer", "true"));
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // activated in an earlier session
        TVShowTimeApplication app = startApp();
        Activity welcome = launch();
        // The account is made and signed in directly on the REST client, and the returned RestUser
        // becomes the payload of the sign-up message.
        app.getRestClient().createUser(app.getUserId(), new PostUser("importer", "importer@example.org", "secret1"));
        RestUser user = app.getRestClient().signIn(new PostUsernamePassword(app.getUserId(), "importer", "secret1")).getBody();
        // The payload nests the user, serialised by Gson, under "user" next to the provider name.
        JsonObject auth = new JsonObject();
        auth.addProperty("provider", "email");
        auth.add("user", new Gson().toJsonTree(user));
        // The channel runs on the engine cached as "flutter_engine" under the service channel
        // name, and every event below is sent through it.
        MethodChannel service = new MethodChannel(FlutterEngineCache.getInstance().get("flutter_engine").getDartExecutor(), FlutterHelper.SERVICE_CHANNEL);
        service.invokeMethod("userSignedUp", auth.toString());

        // The cast only holds if the sign-up opened the Flutter screen, and its "route" extra
        // picks the importer page.
        KFlutterActivity_ importer = (KFlutterActivity_) follow(welcome);
        assertEquals("/netflix_importer", importer.getIntent().getStringExtra("route"));
        PrefsHelper prefs = PrefsHelper_.getInstance_(app);
        // The started flag is set as soon as the importer opens, before any result.
        assertTrue(prefs.getNetflixImportStarted());

        service.invokeMethod("netflixImporterCanceled", null);
        // Cancelling falls back to onboarding at its ADD_SHOWS step, with the import still not
        // completed.
        KGetStartedActivity_ getStarted = (KGetStartedActivity_) follow(importer);
        assertEquals(KGetStartedActivity.STEP.ADD_SHOWS, getStarted.mStep);
        assertFalse(prefs.getNetflixImportCompleted());

        ActivityHelper_.getInstance_(app).openNetflixImporter(getStarted);
        Activity again = follow(getStarted);
        assertTrue(again instanceof KFlutterActivity_);
        service.invokeMethod("netflixImporterCompleted", null);
        // Completion sets both the import and onboarding flags at once.
        assertTrue(prefs.getNetflixImportCompleted() && prefs.isOnboardingCompleted());
        // The Flutter screen finishes later than the flags are set, so this waits rather than
        // asserting at once.
        waitFor(again::isFinishing); // once the user's parameters are recovered
        assertTrue(follow(again) instanceof KMainActivity_);
    }
}
