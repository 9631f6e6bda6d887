/*
 * Builds a form body holding one `user_id` field, the int written as decimal text.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostUserId extends LinkedMultiValueMap<String, String> {

	public PostUserId(int id) {
		super();
		add("user_id", String.valueOf(id));
	}
}
