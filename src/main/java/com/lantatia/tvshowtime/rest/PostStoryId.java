/*
 * Spring multi-value form body that starts with a single story_id entry.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostStoryId extends LinkedMultiValueMap<String, String> {

    public PostStoryId(String id) {
        add("story_id", id);
    }
}
