/*
 * Builds the device registration fields: token, platform, app version name and code, and the
 * default time-zone ID. The same token is sent under two keys.
 */
package com.lantatia.tvshowtime.rest;

import java.util.TimeZone;

import org.springframework.util.LinkedMultiValueMap;

public class PostDeviceToken extends LinkedMultiValueMap<String, String> {

    public PostDeviceToken(String deviceToken, String versionName, Integer versionCode) {
        super();
        add("device_token", deviceToken);
        add("device_type", "Android");
        add("version_number", versionName);
        // String.valueOf on a null versionCode yields the text "null".
        add("version_code", String.valueOf(versionCode));
        add("timezone", TimeZone.getDefault().getID());
        add("fcm_registration_token", deviceToken);
    }

}
