/*
 * Builds the form for a product review. A null rate is sent as the text "null", while image is
 * left out entirely when null.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostProductReview extends LinkedMultiValueMap<String, String> {

    public PostProductReview(int user_id, String content, Float rate, String image) {
        add("user_id", String.valueOf(user_id));
        add("content", content);
        add("rate", String.valueOf(rate));
        if (image != null) add("image", image);
    }
}
