/*
 * Sends the old and new passwords as two form fields for a password change.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostPassword extends LinkedMultiValueMap<String, String> {

	public PostPassword(String oldPass, String newPass) {
		add("old_password", oldPass);
		add("new_password", newPass);
	}
}
