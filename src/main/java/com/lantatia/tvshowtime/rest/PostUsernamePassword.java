/*
 * Builds a form body with a user id, username and password.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostUsernamePassword extends LinkedMultiValueMap<String, String> {

	public PostUsernamePassword(Integer user_id,String username, String password) {
		super();
		// A null `user_id` goes through `String.valueOf(Object)` and is sent as the text "null".
		add("user_id", String.valueOf(user_id));
		add("username", username);
		add("password", password);
	}
}
