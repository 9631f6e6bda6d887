/*
 * Builds follow fields either for a list of users or for a single user. The list is sent as a JSON
 * array of {"id":n} objects under "users". The single form sends the bare id under "user_id".
 */
package com.lantatia.tvshowtime.rest;

import com.google.gson.Gson;

import java.util.List;

import org.springframework.util.LinkedMultiValueMap;

public class PostFollowUsers extends LinkedMultiValueMap<String, String> {

    public PostFollowUsers(List<PostFollowUser> users) {
        add("users", new Gson().toJson(users));
    }

    public PostFollowUsers(int userId) {
        // Wrapping in PostFollowUser and reading it back yields the same int, so the field is
        // simply userId as text.
        add("user_id", String.valueOf(new PostFollowUser(userId).getId()));
    }

}
