/*
 * Builds the connect fields from an access token and its expiry. The expiry is sent in
 * Date.toString's default text form.
 */
package com.lantatia.tvshowtime.rest;

import java.util.Date;

import org.springframework.util.LinkedMultiValueMap;

public class PostFacebookConnect extends LinkedMultiValueMap<String, String> {

	public PostFacebookConnect(String accessToken, Date expirationDate) {
		super();
		add("access_token", accessToken);
		// A null expirationDate throws NullPointerException here.
		add("expiration_date", expirationDate.toString());
	}

    public PostFacebookConnect(String accessToken, Date expirationDate, boolean isSignInMode) {
        this(accessToken, expirationDate);
        // The sign-in mode is sent as "1" or "0".
        add("sign_in_mode", isSignInMode ? "1" : "0");
    }

}
