package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lantatia.tvshowtime.helper.PrefsHelper_;
import com.lantatia.tvshowtime.helper.UserHelper_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

/**
 * Parameters and profile sync on resume: the first resume of a signed-in user recovers the parameters, syncs the
 * users service's action times and posts the device's parameters; after 10 minutes a resume pings them again.
 */
public class UserParametersTest extends ServerReads {

    @Test
    public void aResumeRecoversSyncsAndSavesTheParameters() throws Exception {
        TVShowTimeApplication app = startApp();
        signIn(app, "nina");
        UserHelper_ helper = UserHelper_.getInstance_(app);
        helper.setLastParameters(0); // as in a new process of the signed-in user: never fetched
        Activity main = launch();
        waitOn(() -> app.getDeviceId().equals(params(app).get("device_id").getAsString()));
        JsonObject saved = params(app);
        assertEquals(TimeZone.getDefault().getID(), saved.get("timezone").getAsString());
        assertEquals(String.valueOf(app.getAppVersion()), saved.get("version_code").getAsString());
        waitFor(() -> PrefsHelper_.getInstance_(app).getUserEditProfileLastActionTime() > 0);
        assertEquals("nina", app.getUser().getName());

        long recovered = helper.getLastParameters();
        assertTrue(recovered > 0);
        helper.setLastParameters(System.currentTimeMillis() - 11 * 60 * 1000);
        Robolectric.buildActivity(main.getClass(), main.getIntent()).setup();
        waitFor(() -> helper.getLastParameters() >= recovered);
    }

    private static JsonObject params(TVShowTimeApplication app) throws Exception {
        return read(app, "/user/" + app.getUserId() + "/parameters");
    }
}
