/*
 * Builds a multipart form for uploading a user video. Values are Objects so the file resource can
 * travel as the video part beside plain text fields.
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;
import com.lantatia.tvshowtime.model.RestScreencap;

import java.util.Arrays;
import java.util.List;

import org.springframework.core.io.FileSystemResource;
import org.springframework.util.LinkedMultiValueMap;

public class PostUserVideo extends LinkedMultiValueMap<String, Object> {

    public PostUserVideo(FileSystemResource resource, float duration, int width, int height, String object_type,
            String object_id, RestScreencap screencap) {
        add("video", resource);
        add("duration", String.valueOf(duration));
        add("width", String.valueOf(width));
        add("height", String.valueOf(height));
        add("object_type", object_type);
        add("object_id", object_id);
        // A given screencap is wrapped in a single PostScreencap built with 0.0f and the duration.
        // It is then sent as a JSON array of one element.
        if (screencap != null) {
            List<PostScreencap> list = Arrays.asList(new PostScreencap(screencap, 0.0f, duration));
            add("screencaps", new Gson().toJson(list));
        }
    }
}
