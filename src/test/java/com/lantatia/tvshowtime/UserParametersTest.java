package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.UserHelper_;

import org.junit.Test;

import java.util.TimeZone;

/**
 * The first resume of a signed-in user in a new process recovers the parameters, syncs the users service's action
 * times and posts the device's parameters (here a new time zone); after 10 minutes a resume pings them again.
 */
public class UserParametersTest extends ServerReads {

    @Test
    public void aResumeRecoversSyncsAndSavesTheParametersThenPingsThem() throws Exception {
        TVShowTimeApplication app = startApp();
        UserHelper_ helper = UserHelper_.getInstance_(app);
        PrefsHelper_ prefs = PrefsHelper_.getInstance_(app);
        waitFor(() -> helper.getLastParameters() > 0); // the anonymous user's recovery, which syncs nothing (not signed in)
        long signedIn = System.currentTimeMillis();
        signIn(app, "nina");
        waitFor(() -> helper.getLastParameters() >= signedIn); // the sign-in's recovery: no sync, this process had fetched
        assertEquals(0, prefs.getUserEditProfileLastActionTime());
        String zone = TimeZone.getDefault().getID().equals("Asia/Tokyo") ? "Europe/Lisbon" : "Asia/Tokyo";
        assertTrue(!zone.equals(params(app).get("timezone").getAsString()));

        helper.setLastParameters(0); // as in a new process of the signed-in user, now in another time zone
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        launch();
        waitOn(() -> zone.equals(params(app).get("timezone").getAsString()));
        assertEquals(app.getDeviceId(), params(app).get("device_id").getAsString());
        waitFor(() -> prefs.getUserEditProfileLastActionTime() > 0); // the sign-up's edit time, synced from the users service
        assertEquals("nina", app.getUser().getName());

        long pinged = System.currentTimeMillis();
        helper.setLastParameters(pinged - 11 * 60 * 1000);
        launch();
        waitFor(() -> helper.getLastParameters() >= pinged);
    }

    private static JsonObject params(TVShowTimeApplication app) throws Exception {
        return read(app, "/user/" + app.getUserId() + "/parameters");
    }
}
