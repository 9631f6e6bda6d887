/*
 * Builds the form body that sends a Twitter OAuth token and secret, optionally with a sign-in
 * flag.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostTwitterConnect extends LinkedMultiValueMap<String, String> {

	public PostTwitterConnect(String oauthToken, String oauthTokenSecret) {
		super();
		add("oauth_token", oauthToken);
		add("oauth_token_secret", oauthTokenSecret);
	}

	/**
	 * Adds `sign_in_mode` after the two token fields, as "1" for true and "0" for false.
	 */
	public PostTwitterConnect(String oauthToken, String oauthTokenSecret, boolean signInMode) {
		this(oauthToken, oauthTokenSecret);
		add("sign_in_mode", signInMode ? "1" : "0");
	}
}
