/*
 * Builds a field map holding the episode id and emotion id as decimal strings.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostEmotion extends LinkedMultiValueMap<String, String> {

    public PostEmotion(int episodeId, int emotionId) {
        super();
        add("episode_id", String.valueOf(episodeId));
        add("emotion_id", String.valueOf(emotionId));
    }

}
