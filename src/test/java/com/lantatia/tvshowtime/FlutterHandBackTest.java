package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.activity.KFlutterActivity_;
import com.lantatia.tvshowtime.activity.KGetStartedActivity_;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A10, A11: the welcome's Dart side signs the user up and hands the account back; the age/gender wizard's link. */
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
        List<String> started = new ArrayList<>(); // the onboarding (its age gate may follow once the parameters are read)
        waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(i.getComponent().getClassName());
            return started.contains(KGetStartedActivity_.class.getName());
        });
        assertTrue(welcome.isFinishing());

        Activity wizard = openLink("tvst://prompt/age_gender_wizard");
        assertEquals(KFlutterActivity_.class, wizard.getClass());
        assertEquals("/age_gender_wizard", wizard.getIntent().getStringExtra("route"));
        assertEquals("wizardsToInclude=[birthday, gender, genre]", wizard.getIntent().getStringExtra("params"));
    }
}
