/*
 * Sends a mail address, optionally followed by a resend flag encoded as "1" or "0".
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostMail extends LinkedMultiValueMap<String, String> {

	public PostMail(String mail) {
		add("mail", mail);
	}

	public PostMail(String mail, boolean resend) {
		this(mail);
		if (resend) {
			add("resend", "1");
		} else {
			add("resend", "0");
		}
	}
}
