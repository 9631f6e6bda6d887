/*
 * Builds a one-field form that carries only an episode video clip id.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostEpisodeVideoClipId extends LinkedMultiValueMap<String, String> {

    public PostEpisodeVideoClipId(String episodeVideoClipId) {
        add("episode_videoclip_id", episodeVideoClipId);
    }
}
