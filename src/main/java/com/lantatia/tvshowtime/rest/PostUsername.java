/*
 * Builds a form body holding a single `username` field from the given string.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostUsername extends LinkedMultiValueMap<String, String> {

	public PostUsername(String username) {
		super();
		add("username", username);
	}
}
