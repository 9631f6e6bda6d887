/*
 * Builds a two-field map holding the advertising id and a fixed identifier-type value.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostAdIdentifier extends LinkedMultiValueMap<String, String> {

    public PostAdIdentifier(String advertisingId) {
        add("ad_id", advertisingId);
        add("id_type", "GG_PLAY_AD_ID");
    }

}
