/*
 * Builds a field map holding the device id and the app list, serialized as a single JSON array
 * string, for example ["a","b"].
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostApps extends LinkedMultiValueMap<String, String> {

    public PostApps(String deviceId, List<String> apps) {
        add("device_id", deviceId);
        add("installed_apps", new Gson().toJson(apps));
    }

}
