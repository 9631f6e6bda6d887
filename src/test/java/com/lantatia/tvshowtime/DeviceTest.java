package com.lantatia.tvshowtime;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

/** Registering the device at start-up: the server's device id is kept in the app's static settings; a new model updates it. */
public class DeviceTest extends ServerReads {

    @Test
    public void theDeviceIsRegisteredAtStartThenUpdatedWhenItsModelChanges() throws Exception {
        TVShowTimeApplication app = startApp();
        waitFor(() -> app.getDeviceId() != null && !app.getDeviceId().isEmpty());
        String id = app.getDeviceId();
        assertEquals(Build.MODEL, read(app, "/device/" + id).get("build_model").getAsString());

        ShadowBuild.setModel("Tablet 7");
        app.initDevice();
        waitOn(() -> "Tablet 7".equals(read(app, "/device/" + id).get("build_model").getAsString()));
        assertEquals(id, app.getDeviceId());
    }
}
