/*
 * Builds a sign-up form body: the mail field set up by PostMail, then an optional username and the
 * password.
 */
package com.lantatia.tvshowtime.rest;

public class PostUser extends PostMail {

	public PostUser(String username, String mail, String password) {
		super(mail);
		// An empty username is left out of the body, and a null one throws a NullPointerException.
		if (!username.isEmpty()) {
			add("username", username);
		}
		add("password", password);
	}
}
