package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.activity.KDeepLinkRouterActivity_;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The welcome's Dart side signs the user up and hands the account back; the age/gender wizard's link. */
public class FlutterHandBackTest extends AppHost {

    @Test
    public void aUserSignedUpOnTheWelcomeScreenGoesOnToTheOnboarding() throws Exception {
        TVShowTimeApplication app = startApp();
        Activity welcome = launch();
        // what the Dart side does: the sign-up request, then the hand-back with the user the server sent
        RestUser user = app.getRestClient().createUser(app.getUserId(), new PostUser("dart5", "dart5@example.org", "secret5")).getBody();
        Object answer = WelcomeSignInTest.call("flutter_engine", "service", "userSignedUp",
                "{\"provider\":\"email\",\"user\":" + new Gson().toJson(user) + "}");
        assertEquals(true, answer);
        assertTrue(app.isLogged());
        assertEquals("dart5", app.getUser().getName());
        assertEquals(user.getJwtToken(), app.getJwtToken());
        // the onboarding (the age gate may open beside it once the parameters are read)
        started(i -> i.getComponent().getClassName().equals(KGetStartedActivity_.class.getName()));
        assertTrue(welcome.isFinishing());

        Robolectric.buildActivity(KDeepLinkRouterActivity_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tvst://prompt/age_gender_wizard"))).setup();
        Activity wizard = started(i -> "/age_gender_wizard".equals(i.getStringExtra("route"))); // not the age gate
        assertEquals(KFlutterActivity_.class, wizard.getClass());
        assertEquals("wizardsToInclude=[birthday, gender, genre]", wizard.getIntent().getStringExtra("params"));
    }
}
