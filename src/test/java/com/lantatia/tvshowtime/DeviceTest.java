package com.lantatia.tvshowtime;

import org.junit.Test;

/** Registering the device at start-up: the server's device id is kept in the app's static settings. */
public class DeviceTest extends AppHost {

    @Test
    public void theDeviceIsRegisteredAtStart() throws Exception {
        TVShowTimeApplication app = startApp();
        waitFor(() -> app.getDeviceId() != null && !app.getDeviceId().isEmpty());
    }
}
