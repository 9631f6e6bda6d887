/*
 * Posts a profile comment message; the second constructor appends reply_to after profile_id and
 * message.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostProfileComment extends LinkedMultiValueMap<String, String> {

	public PostProfileComment(int profileId, String text) {
		add("profile_id", String.valueOf(profileId));
		add("message", text);
	}

	public PostProfileComment(int profileId, String text, String replyTo) {
		this(profileId, text);
		add("reply_to", replyTo);
	}
}
