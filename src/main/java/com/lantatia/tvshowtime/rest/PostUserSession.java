/*
 * Builds the form body for a user session. The platform, source and deeplink fields are always
 * added, even when null. Medium, campaign and content are added only when they are not null.
 */
package com.lantatia.tvshowtime.rest;

import org.springframework.util.LinkedMultiValueMap;

public class PostUserSession extends LinkedMultiValueMap<String, String> {

	public PostUserSession(String platform, String source, String deeplink,
			String medium, String campaign, String content) {
		super();
		add("platform", platform);
		add("source", source);
		add("deeplink", deeplink);
		if (medium != null) {
			add("medium", medium);
		}
		if (campaign != null) {
			add("campaign", campaign);
		}
		if (content != null) {
			add("content", content);
		}
	}
}
