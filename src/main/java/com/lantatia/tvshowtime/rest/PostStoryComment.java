/*
 * Form body holding the story_id entry from PostStoryId plus a message entry.
 */
package com.lantatia.tvshowtime.rest;

public class PostStoryComment extends PostStoryId {

    public PostStoryComment(String id, String message) {
        super(id);
        add("message", message);
    }
}
