/*
 * Builds a single-field map holding the access token under "fb_access_token".
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostFacebookAccessToken extends LinkedMultiValueMap<String, String> {


    public PostFacebookAccessToken(String token) {
        add("fb_access_token", token);
    }

}
